/*
 * Wires ImageSelectActivity's five annotated view fields to views found by id in source.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls those
 * fields and drops the target.
 */
package com.jalmenia.briterio.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ImageSelectActivity_ViewBinding<T extends ImageSelectActivity> implements Unbinder {
  protected T target;

  public ImageSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recyclerView'", SuperRecyclerView.class);
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'emptyBtn'", TextView.class);
    target.emptyBtn2 = Utils.findRequiredViewAsType(source, R.id.empty_btn2, "field 'emptyBtn2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.emptyBtn = null;
    target.emptyBtn2 = null;

    this.target = null;
  }
}
