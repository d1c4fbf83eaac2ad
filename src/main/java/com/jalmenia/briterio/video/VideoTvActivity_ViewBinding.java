/*
 * Connects the TV video screen's player, play icon, error panel and its texts to fields of a
 * VideoTvActivity, looking each up by id in a source view with ButterKnife's Utils. Clicks on the
 * play icon, the finish text and the retry text go through debouncing listeners to the activity's
 * onClick, which branches on the clicked view's id. unbind nulls the activity's fields, detaches
 * the three listeners and clears target, so a second call throws IllegalStateException.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.player.VideoPlayer;

public class VideoTvActivity_ViewBinding<T extends VideoTvActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove listeners from these views without reading target's fields, which it
   * nulls first.
   */
  private View viewPlay;

  private View viewFinish;

  private View viewRetry;

  public VideoTvActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Construction fails if video_player is absent or is not a VideoPlayer; the activity's
    // initPlayer relies on this field being set.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.video_iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.video_iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llError = Utils.findRequiredViewAsType(source, R.id.video_ll_error, "field 'llError'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.video_tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.video_tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.video_tv_retry, "field 'tvRetry'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.ivPlay = null;
    target.llError = null;
    target.tvTips = null;
    target.tvFinish = null;
    target.tvRetry = null;

    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;

    this.target = null;
  }
}
