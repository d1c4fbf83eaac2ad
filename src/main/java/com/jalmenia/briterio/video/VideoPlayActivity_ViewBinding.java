/*
 * Binds VideoPlayActivity's seventeen view fields from source by id and hooks up two click
 * handlers. The play icon and the send text both forward clicks to target.onClick through
 * DebouncingOnClickListener. Those two views are also kept in playClickView and sendClickView so
 * that unbind can detach their listeners. unbind nulls every field, removes both listeners, then
 * clears target, so a second call throws.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.live.customer.YTPlayerView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class VideoPlayActivity_ViewBinding<T extends VideoPlayActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are kept here only so unbind can reach them to remove their listeners after
   * the activity's fields are nulled.
   */
  private View playClickView;

  private View sendClickView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public VideoPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'rl'", RelativeLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'fl'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", YTPlayerView.class);
    // findRequiredView plus castView is used instead of findRequiredViewAsType because the raw
    // view is needed to attach a listener. The description string names both the field and the
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.video_iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.video_iv_play, "field 'ivPlay'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the activity's single onClick must tell play and send apart
        // by that view.
        target.onClick(p0);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'loading'", ProgressBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.yt_navigation_bottom, "field 'navigation'", YTNavigationBottom.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btnEmpty'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.video_ll_edit, "field 'llEdit'", LinearLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.video_ed_comment, "field 'edit'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.video_tv_count, "field 'tvCount'", TextView.class);
    // This follows the same pattern as the play icon, and both listeners feed the same onClick.
    view = Utils.findRequiredView(source, R.id.video_tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.video_tv_send, "field 'tvSend'", TextView.class);
    sendClickView = view;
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

    target.rl = null;
    target.fl = null;
    target.videoPlayer = null;
    target.ivPlay = null;
    target.loading = null;
    target.ivBg = null;
    target.ivCover = null;
    target.navigation = null;
    target.recycler = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.btnEmpty = null;
    target.llEdit = null;
    target.edit = null;
    target.tvCount = null;
    target.tvSend = null;

    // Detaching the listeners stops these views from holding the anonymous classes that capture
    // the activity.
    playClickView.setOnClickListener(null);
    playClickView = null;

    sendClickView.setOnClickListener(null);
    sendClickView = null;

    this.target = null;
  }
}
