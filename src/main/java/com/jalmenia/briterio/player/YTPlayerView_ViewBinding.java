/*
 * Binds a YTPlayerView's views. The constructor looks up every view field of the target by
 * resource id in the given view tree. Four of those views (the next and back icons, and the report
 * and retry texts) also get click listeners that forward to the target's onClick. Those four views
 * are also kept in this object, so unbind can still detach their listeners after it has nulled the
 * target's fields. The constructor must run first, and unbind may run only once, because a second
 * call finds target null and throws.
 */
package com.jalmenia.briterio.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.player.widget.YTMediaController;
import com.jalmenia.briterio.widget.YTVerticalProgressBar;

public class YTPlayerView_ViewBinding<T extends YTPlayerView> implements Unbinder {
  /**
   * The bound view owner. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views given a click listener by the constructor. They are held apart from the target's fields
   * so unbind can still reach them to remove the listener.
   */
  private View viewIvNext;

  private View viewIvBack;

  private View viewTvReport;

  private View viewTvRetry;

  public YTPlayerView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has the wrong class. A layout missing any of these views therefore fails here
    // rather than later with a null field.
    target.loading = Utils.findRequiredViewAsType(source, R.id.player_loading, "field 'loading'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.player_rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.player_tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.player_tv_duration, "field 'tvDuration'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.player_progress_bar, "field 'progress'", ProgressBar.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.player_iv_mask, "field 'ivMask'", ImageView.class);
    target.rlNext = Utils.findRequiredViewAsType(source, R.id.player_rl_next, "field 'rlNext'", RelativeLayout.class);
    // Clickable views are fetched untyped and then cast, because the same View is also stored for
    // listener removal. The description names both the field and the method so the error message
    // can report either.
    view = Utils.findRequiredView(source, R.id.player_iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.player_iv_next, "field 'ivNext'", ImageView.class);
    viewIvNext = view;
    // A debouncing listener, so quick repeated taps do not each reach onClick. All four clickable
    // views share the target's single onClick, which receives the tapped view and must tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.player_tv_next, "field 'tvNext'", TextView.class);
    target.progressBottom = Utils.findRequiredViewAsType(source, R.id.player_progress_bottom, "field 'progressBottom'", ProgressBar.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'controller'", YTMediaController.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.player_ll_header, "field 'llHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.player_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.player_iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.player_tv_title, "field 'tvTitle'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.player_ll_topic, "field 'llTopic'", LinearLayout.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.player_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.player_tv_topic, "field 'tvTopic'", TextView.class);
    target.llVolume = Utils.findRequiredViewAsType(source, R.id.player_ll_volume, "field 'llVolume'", LinearLayout.class);
    target.progressVolume = Utils.findRequiredViewAsType(source, R.id.player_progress_volume, "field 'progressVolume'", YTVerticalProgressBar.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.player_iv_volume, "field 'ivVolume'", ImageView.class);
    target.llBrightness = Utils.findRequiredViewAsType(source, R.id.player_ll_brightness, "field 'llBrightness'", LinearLayout.class);
    target.progressBrightness = Utils.findRequiredViewAsType(source, R.id.player_progress_brightness, "field 'progressBrightness'", YTVerticalProgressBar.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.video_ll_error, "field 'llError'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.video_tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_tv_report, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.video_tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.video_tv_retry, "field 'tvRetry'", TextView.class);
    viewTvRetry = view;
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
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the target drop its view references. Target code reading these
    // fields after unbind sees null.
    target.loading = null;
    target.rlProgress = null;
    target.tvProgress = null;
    target.tvDuration = null;
    target.progress = null;
    target.ivMask = null;
    target.rlNext = null;
    target.ivNext = null;
    target.tvNext = null;
    target.progressBottom = null;
    target.controller = null;
    target.llHeader = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llTopic = null;
    target.ivSubscribe = null;
    target.tvTopic = null;
    target.llVolume = null;
    target.progressVolume = null;
    target.ivVolume = null;
    target.llBrightness = null;
    target.progressBrightness = null;
    target.llError = null;
    target.tvTips = null;
    target.tvReport = null;
    target.tvRetry = null;

    // Removing the listeners cuts the link from the views to the anonymous listeners, which
    // capture target. The stored view references are then cleared as well.
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;

    // Marks the binding as cleared, so the check at the top rejects any later unbind.
    this.target = null;
  }
}
