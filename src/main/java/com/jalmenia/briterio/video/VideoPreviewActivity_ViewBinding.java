/*
 * Fills VideoPreviewActivity's fl and videoView fields from source by id, failing if either view
 * is missing or has the wrong type. unbind nulls both fields and the target, so calling it a
 * second time throws IllegalStateException.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> implements Unbinder {
  protected T target;

  public VideoPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl_preview, "field 'fl'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_vv_preview, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl = null;
    target.videoView = null;

    this.target = null;
  }
}
