/*
 * Connects VideoTrimActivity's @BindView fields to views found under a root view, one lookup per
 * field, and clears them all again on unbind. The constructor keeps the target so unbind can null
 * the same eleven fields, then drops the target itself.
 */
package com.jalmenia.briterio.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoTrimActivity_ViewBinding<T extends VideoTrimActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws if the ID is absent, naming the quoted field; typed lookups also
   * check the view class, while the two shadow views are fetched as plain View.
   */
  public VideoTrimActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rl'",
        RelativeLayout.class);
    target.rvTrim = Utils.findRequiredViewAsType(source, R.id.video_trim_recycler, "field 'rvTrim'",
        RecyclerView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.video_trim_left, "field 'ivLeft'",
        ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.video_trim_right, "field 'ivRight'",
        ImageView.class);
    target.shadowLeft = Utils.findRequiredView(source, R.id.video_trim_shadow_left,
        "field 'shadowLeft'");
    target.shadowRight = Utils.findRequiredView(source, R.id.video_trim_shadow_right,
        "field 'shadowRight'");
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_vv_preview, "field 'videoView'",
        VideoView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.video_iv_preview, "field 'ivPreview'",
        ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.video_trim_play, "field 'btnPlay'",
        ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.video_trim_cancel, "field 'btnCancel'",
        TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.video_trim_complete, "field 'btnOk'",
        TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl = null;
    target.rvTrim = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.shadowLeft = null;
    target.shadowRight = null;
    target.videoView = null;
    target.ivPreview = null;
    target.btnPlay = null;
    target.btnCancel = null;
    target.btnOk = null;

    this.target = null;
  }
}
