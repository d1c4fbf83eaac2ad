/*
 * Bottom playback bar over a YTPlayerView, with play/pause, next, seek bar, elapsed and total
 * time, a fullscreen button and a like button. It slides itself and an optional header view in and
 * out. show starts a handler loop that refreshes the bar from the player once per second while it
 * is visible, and it schedules an auto-hide. Dragging the seek bar sets tracking, which stops
 * refreshes from moving the thumb, and releasing it seeks the player. setType and setOrientation
 * decide which buttons appear.
 */
package com.jalmenia.briterio.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.player.YTPlayerView;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.DensityUtil;
import com.pili.pldroid.player.IMediaController;

public class YTMediaController extends FrameLayout implements View.OnClickListener,
    SeekBar.OnSeekBarChangeListener, IMediaController {
  /**
   * Message codes compared in handleMessage. One triggers hide, the other a progress refresh.
   */
  private static final int hideMessage = BaseActivity.nextId();
  private static final int progressMessage = BaseActivity.nextId();

  private View rootView;
  private View header;
  private YTPlayerView player;
  @BindView(R.id.mc_fl)
  protected FrameLayout fl;
  private long duration;
  private long position;
  /**
   * Seek target in seconds from the user's drag, or -1 when no seek is pending.
   */
  private int seekProgress = -1;
  @BindView(R.id.mc_iv_like)
  protected ImageView ivLike;
  @BindView(R.id.mc_iv_next)
  protected ImageView ivNext;
  @BindView(R.id.mc_iv_play)
  protected ImageView ivPlay;
  @BindView(R.id.mc_iv_screen)
  protected ImageView ivScreen;
  private int type = 1;
  private int orientation;
  private int bottomPadding;
  private boolean showing;
  private boolean tracking;
  @BindView(R.id.mc_seekbar)
  protected SeekBar seekbar;
  @BindView(R.id.mc_tv_time)
  protected TextView tvTimeCur;
  @BindView(R.id.mc_tv_total)
  protected TextView tvTimeEnd;
  /**
   * The progress message reschedules itself every 1000 ms, but only while showing and while a
   * player is set. Once hide clears showing, the loop ends at its next tick.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == hideMessage) {
        hide();
      } else if (msg.what == progressMessage) {
        if (isShowing() && player != null) {
          updateProgress();
          sendEmptyMessageDelayed(progressMessage, 1000);
        }
      }
    }
  };

  public YTMediaController(Context context) {
    super(context);
    initView(context);
  }

  public YTMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    rootView = LayoutInflater.from(context)
                             .inflate(R.layout.layout_media_controller_new,
                                 this);
    // Fills the @BindView fields and wires play and next to onClick. The seek bar listener must be
    // set after this call, because seekbar is null before it.
    ButterKnife.bind(this, rootView);
    bottomPadding = DensityUtil.dp2px(getContext(), 10.0F);
    seekbar.setOnSeekBarChangeListener(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Dropping pending messages keeps the refresh loop and any delayed hide from touching the
    // views after detach.
    handler.removeMessages(hideMessage);
    handler.removeMessages(progressMessage);
  }

  @Override
  public void setMediaPlayer(MediaPlayerControl player) {
    // Any other MediaPlayerControl is ignored and the previous player, or null, stays in place.
    // With null, the play button, next button and seeking do nothing.
    if (player instanceof YTPlayerView) {
      this.player = (YTPlayerView) player;
    }
  }

  @Override
  public void show() {
    show(3000);
  }

  @Override
  public void show(int timeout) {
    // The bar animates in only on the first show. Later calls while it is visible just restart the
    // refresh and schedule another hide.
    if (!showing) {
      animateShow();
      showing = true;
    }
    startProgressUpdate();
    // A positive timeout schedules the auto-hide. Zero or a negative value cancels any pending
    // hide, which keeps the bar up while dragging and while paused.
    if (timeout > 0) {
      handler.sendEmptyMessageDelayed(hideMessage, timeout);
    } else {
      handler.removeMessages(hideMessage);
    }
  }

  @Override
  public void hide() {
    handler.removeMessages(hideMessage);
    showing = false;
    animateHide();
  }

  @Override
  public boolean isShowing() {
    return showing;
  }

  @Override
  public void setAnchorView(View view) {
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Seek bar units are seconds, so the label is given milliseconds: a progress of 75 becomes
      // 75000.
      seekProgress = progress;
      tvTimeCur.setText(YTTimeUtil.formatDuration(progress * 1000));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    tracking = true;
    // Setting tracking stops updateProgress from moving the thumb under the finger. show(0) stops
    // the bar from hiding mid-drag.
    show(0);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    show();
    // The -1 check skips seeking when the touch ended without a drag. Resetting to -1 afterwards
    // stops a later tap from reusing an old target.
    if (player != null && seekProgress >= 0) {
      player.seekTo(seekProgress * 1000);
      seekProgress = -1;
    }
    tracking = false;
  }

  @OnClick({R.id.mc_iv_play, R.id.mc_iv_next})
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.mc_iv_play) {
      if (player != null) {
        // Pausing pins the bar with show(0) so the play button stays reachable. Starting playback
        // leaves the existing hide timer alone.
        if (player.isPlaying()) {
          player.pausePlayback();
          ivPlay.setImageResource(R.drawable.ic_video_play);
          show(0);
        } else {
          player.startPlayback();
          ivPlay.setImageResource(R.drawable.ic_video_pause);
        }
      }
    } else if (v.getId() == R.id.mc_iv_next) {
      if (player != null) {
        player.requestNext();
      }
    }
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
    // Type 1 changes nothing. Type 2 swaps the fullscreen button for the like button, and types 3,
    // 4 and 5 hide next. Any other value is only stored.
    switch (this.type) {
      case 1:
        break;
      case 2:
        ivScreen.setVisibility(View.GONE);
        ivLike.setVisibility(View.VISIBLE);
        break;
      case 3:
        ivNext.setVisibility(View.GONE);
        break;
      case 4:
        ivNext.setVisibility(View.GONE);
        break;
      case 5:
        ivNext.setVisibility(View.GONE);
        break;
    }
  }

  public void setLiked(boolean liked) {
    if (liked) {
      ivLike.setImageResource(R.drawable.ic_tv_liked);
    } else {
      ivLike.setImageResource(R.drawable.ic_tv_like);
    }
  }

  public void setHeader(View header) {
    this.header = header;
  }

  public void setListener(OnClickListener listener) {
    ivScreen.setOnClickListener(listener);
    ivLike.setOnClickListener(listener);
  }

  public void setOrientation(int orientation) {
    this.orientation = orientation;
    // Landscape adds bottom padding and shows the half-screen icon. In type 1, the next button is
    // shown only in landscape. The bar is hidden afterwards in either orientation.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      fl.setPadding(0, 0, 0, bottomPadding);
      ivScreen.setImageResource(R.drawable.ic_half_screen);
      if (type == 1)
        ivNext.setVisibility(VISIBLE);
    } else {
      fl.setPadding(0, 0, 0, 0);
      ivScreen.setImageResource(R.drawable.ic_full_screen);
      if (type == 1)
        ivNext.setVisibility(GONE);
    }
    hide();
  }

  public void setBufferProgress(int percent) {
    // Converts a buffered percentage into seek-bar seconds. Multiplying before dividing keeps
    // integer precision: a max of 300 and 40 percent give 12000 / 100 = 120.
    int p = seekbar.getMax() * percent / 100;
    seekbar.setSecondaryProgress(p);
  }

  private void updateProgress() {
    if (player != null) {
      duration = player.getDuration();
      position = player.getCurrentPosition();
      if (player.isPlaying())
        ivPlay.setImageResource(R.drawable.ic_video_pause);
      else if (player.isMaskShown())
        ivPlay.setImageResource(R.drawable.ic_video_replay);
      else
        ivPlay.setImageResource(R.drawable.ic_video_play);
      // Player times are in milliseconds and the bar uses whole seconds, so a duration of 185400
      // and a position of 62900 give a max of 185 and a progress of 62.
      if (!tracking) {
        seekbar.setMax((int) (duration / 1000));
        seekbar.setProgress((int) (position / 1000));
        tvTimeCur.setText(YTTimeUtil.formatDuration(position));
        tvTimeEnd.setText(YTTimeUtil.formatDuration(duration));
      }
    }
  }

  private void startProgressUpdate() {
    handler.sendEmptyMessage(progressMessage);
  }

  private void animateHide() {
    // Slides down by its own height over 200 ms and becomes GONE only when the animation ends.
    Animator anim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0, getHeight())
                                  .setDuration(200);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        setVisibility(GONE);
      }
    });
    // The header is slid up in landscape, and in any orientation when it is currently visible, so
    // a header shown in portrait is hidden too.
    if (header != null && (orientation == Configuration.ORIENTATION_LANDSCAPE || header
        .getVisibility() == View.VISIBLE)) {
      Animator animH = ObjectAnimator.ofFloat(header, TRANSLATION_Y, 0, -header
          .getHeight())
                                     .setDuration(200);
      animH.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          header.setVisibility(View.GONE);
        }
      });
      animH.start();
    }
    anim.start();
  }

  private void animateShow() {
    setVisibility(View.VISIBLE);
    Animator anim = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getHeight(), 0)
                                  .setDuration(200);
    // The header is brought back only in landscape. In portrait it stays hidden.
    if (header != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
      header.setVisibility(View.VISIBLE);
      Animator animH = ObjectAnimator.ofFloat(header, TRANSLATION_Y, -header
          .getHeight(), 0)
                                     .setDuration(200);
      animH.start();
    }
    anim.start();
  }
}
