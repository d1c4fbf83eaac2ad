/*
 * Attaches the recorder screen's eight view fields to the views found by id inside a source view,
 * and clears them again on unbind.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTRecorderProgressBar;
import com.jalmenia.shortvideo.ShortVideoRecorder.FixedRatioCroppedTextureView;
import com.jalmenia.briterio.R;

public class VideoRecorderActivity_ViewBinding<T extends VideoRecorderActivity> implements Unbinder {
  protected T target;

  public VideoRecorderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and of this class. The quoted text names the field
    // being filled.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.recorder_surface, "field 'surfaceView'", FixedRatioCroppedTextureView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.recorder_progress_bar, "field 'progressBar'", YTRecorderProgressBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.recorder_tv_timer, "field 'tvTime'", TextView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.recorder_iv_dot, "field 'ivDot'", ImageView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.recorder_iv_action, "field 'ivAction'", ImageView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.recorder_iv_upload, "field 'ivUpload'", ImageView.class);
    target.ivRestart = Utils.findRequiredViewAsType(source, R.id.recorder_iv_restart, "field 'ivRestart'", ImageView.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.recorder_iv_complete, "field 'ivComplete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once. target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to the views.
    target.surfaceView = null;
    target.progressBar = null;
    target.tvTime = null;
    target.ivDot = null;
    target.ivAction = null;
    target.ivUpload = null;
    target.ivRestart = null;
    target.ivComplete = null;

    this.target = null;
  }
}
