/*
 * A playback control bar for YTPlayerView that slides itself in and out, together with an optional
 * header view, and auto-hides through a delayed Handler message. While it is visible it polls the
 * player once a second to refresh the seek bar, the time labels and the play icon. The seek bar
 * counts in seconds and the player in milliseconds, so values are divided or multiplied by 1000
 * where they cross. The Handler is created only in onAttachedToWindow, so show, hide and
 * setOrientation must not run before the view is attached. A drag is held in pendingSeekProgress
 * and sent to the player only when the touch ends.
 */
package com.jalmenia.briterio.live.customer.widget;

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
import com.jalmenia.briterio.live.customer.YTPlayerView;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.pili.pldroid.player.IMediaController;

import com.jalmenia.briterio.util.DensityUtil;

public class YTMediaController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, IMediaController {
    protected
    @BindView(R.id.mc_seekbar)
    SeekBar seekbar;
    protected
    @BindView(R.id.mc_tv_total)
    TextView tvTimeEnd;
    protected
    @BindView(R.id.mc_tv_time)
    TextView tvTimeCur;
    protected
    @BindView(R.id.mc_iv_screen)
    ImageView ivScreen;
    protected
    @BindView(R.id.mc_iv_play)
    ImageView ivPlay;
    protected
    @BindView(R.id.mc_iv_next)
    ImageView ivNext;
    protected
    @BindView(R.id.mc_fl)
    FrameLayout fl;

    private YTPlayerView player;
    private View controllerView;
    private Handler handler;
    /**
     * Message code read once when the class loads and shared by every instance. It marks the
     * delayed auto-hide message so that removeMessages can cancel that message alone.
     */
    private static final int hideMessageWhat = BaseActivity.nextRequestCode();
    private long duration;
    private long currentPosition;
    /**
     * -1 means no drag is waiting to be applied. Values of 0 or more are seek bar positions in
     * seconds.
     */
    private int pendingSeekProgress = -1;
    private boolean showing;
    /**
     * True while a finger is on the seek bar, so updateProgress leaves the thumb and time text
     * alone.
     */
    private boolean tracking;
    private int orientation;
    /**
     * Pixel padding, derived from 10dp, that is applied below the bar only in landscape.
     */
    private int bottomPadding;
    /**
     * Optional top view that is hidden along with the bar and is shown again only in landscape.
     */
    private View header;

    public YTMediaController(Context context) {
        super(context);
        initView(context);
    }


    public YTMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root adds the layout as children of this FrameLayout, so the
        // bindings search this view.
        controllerView = LayoutInflater.from(context).inflate(R.layout.layout_media_controller_new, this);
        ButterKnife.bind(this, controllerView);
        bottomPadding = DensityUtil.dp2px(getContext(), 10.0F);
        seekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The no-argument Handler binds to the Looper of the attaching thread, which is the UI
        // thread. That makes hide() and its animations run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == hideMessageWhat) {
                    hide();
                }
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending auto-hide and any tick still queued on this Handler so that neither
        // fires after detach.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void setMediaPlayer(MediaPlayerControl control) {
        // Any other control is ignored and player stays null, which turns every player action in
        // this class into a no-op.
        if (control instanceof YTPlayerView) player = (YTPlayerView) control;
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void show() {
        // The default timeout is 3000 ms.
        show(3000);
    }

    @Override
    public void show(int i) {
        // The guard stops the show animation from replaying while the bar is already visible, but
        // the progress loop is still restarted on every call.
        if (!showing) {
            animateShow();
            showing = true;
        }
        startProgressUpdates();
        // A positive timeout schedules the hide. A value of 0 or less cancels a pending hide, so
        // the bar stays up until hide() is called.
        if (i > 0)
            handler.sendEmptyMessageDelayed(hideMessageWhat, i);
        else {
            handler.removeMessages(hideMessageWhat);
        }
    }

    @Override
    public void hide() {
        handler.removeMessages(hideMessageWhat);
        // Clearing showing also ends the progress loop, because its next tick checks isShowing().
        showing = false;
        animateHide();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, so the setProgress calls in updateProgress do not overwrite
        // the pending seek. For example, a drag to 75 shows formatDuration(75000).
        if (fromUser) {
            pendingSeekProgress = progress;
            tvTimeCur.setText(YTTimeUtil.formatDuration(progress * 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        // A timeout of 0 keeps the bar on screen for the whole drag.
        show(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Re-arms the 3 s auto-hide once the finger lifts.
        show();
        if (player != null)
            if (pendingSeekProgress >= 0) {
                // Converts seconds to ms, so 75 becomes seekTo(75000). The reset to -1 stops a
                // later tap with no drag from seeking again.
                player.seekTo(pendingSeekProgress * 1000);
                pendingSeekProgress = -1;
            }
        tracking = false;
    }

    @OnClick({R.id.mc_iv_play, R.id.mc_iv_next})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mc_iv_play) {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pauseVideo();
                    ivPlay.setImageResource(R.drawable.ic_video_play);
                    // After a pause the bar stays up indefinitely. Resuming does not re-arm the
                    // hide.
                    show(0);
                } else {
                    player.resumeVideo();
                    ivPlay.setImageResource(R.drawable.ic_video_pause);
                }
            }
        } else if (v.getId() == R.id.mc_iv_next) {
            if (player != null) {
                player.notifyNext();
            }
        }
    }

    public void setHeader(View header) {
        this.header = header;
    }

    /**
     * The full-screen button is the only control whose click is handled outside this class.
     */
    public void setListener(OnClickListener clickListener) {
        ivScreen.setOnClickListener(clickListener);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Any value other than landscape is treated as portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fl.setPadding(0, 0, 0, bottomPadding);
            ivScreen.setImageResource(R.drawable.ic_half_screen);
            ivNext.setVisibility(VISIBLE);
        } else {
            fl.setPadding(0, 0, 0, 0);
            ivScreen.setImageResource(R.drawable.ic_full_screen);
            ivNext.setVisibility(GONE);
        }
        // The bar is hidden after every orientation change, whichever branch ran.
        hide();
    }

    public void setBufferProgress(int percent) {
        // Multiplying before dividing keeps integer division from flooring to 0. For example, max
        // 300 and percent 40 give 300*40/100 = 120.
        int second = seekbar.getMax() * percent / 100;
        seekbar.setSecondaryProgress(second);
    }

    private void updateProgress() {
        if (player != null) {
            duration = player.getDuration();
            currentPosition = player.getCurrentPosition();
            // The icon is chosen in priority order: playing shows pause, a shown mask shows
            // replay, and anything else shows play.
            if (player.isPlaying()) {
                ivPlay.setImageResource(R.drawable.ic_video_pause);
            } else if (player.isMaskShown()) {
                ivPlay.setImageResource(R.drawable.ic_video_replay);
            } else {
                ivPlay.setImageResource(R.drawable.ic_video_play);
            }
            // While the user drags, the polled values are skipped so the thumb does not jump back
            // under the finger.
            if (!tracking) {
                // Milliseconds are truncated to whole seconds, so a duration of 125400 gives a max
                // of 125.
                seekbar.setMax((int) (duration / 1000));
                seekbar.setProgress((int) (currentPosition / 1000));
                tvTimeCur.setText(YTTimeUtil.formatDuration(currentPosition));
                tvTimeEnd.setText(YTTimeUtil.formatDuration(duration));
            }
        }

    }

    private void startProgressUpdates() {
        // The first tick runs through the Handler. Each later tick is re-posted with this View's
        // postDelayed, and the chain stops on the first tick that finds the bar hidden or no
        // player.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // refreshes once a second while the controller stays visible
                if (isShowing() && player != null) {
                    updateProgress();
                    postDelayed(this, 1000);
                }
            }
        });
    }

    private void animateHide() {
        // Slides the bar down by its own height over 200 ms, then sets it to GONE so it stops
        // taking touches.
        ObjectAnimator footerHideAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0, getHeight())
                .setDuration(200);
        footerHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
        // In landscape the header is always animated out. In portrait it is animated out only if
        // it is currently visible.
        if (header != null && (orientation == Configuration.ORIENTATION_LANDSCAPE || header.getVisibility() == VISIBLE)) {
            ObjectAnimator headerHideAnimator = ObjectAnimator.ofFloat(header, TRANSLATION_Y, 0, -header.getHeight())
                    .setDuration(200);
            headerHideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    header.setVisibility(GONE);
                }
            });
            headerHideAnimator.start();
        }
        footerHideAnimator.start();
    }

    private void animateShow() {
        // The view must be visible before animating. If it has never been laid out, getHeight() is
        // 0 and the bar appears without sliding.
        setVisibility(VISIBLE);
        ObjectAnimator footerShowAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getHeight(), 0)
                .setDuration(200);
        // In portrait the header is left as it is, so a header hidden earlier stays hidden.
        if (header != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            header.setVisibility(VISIBLE);
            ObjectAnimator headerShowAnimator = ObjectAnimator.ofFloat(header, TRANSLATION_Y, -header.getHeight(), 0)
                    .setDuration(200);
            headerShowAnimator.start();
        }
        footerShowAnimator.start();
    }
}
