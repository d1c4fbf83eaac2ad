/*
 * Connects ImageActivity's giv field to the GestureImageView with id image_giv, and sets it back
 * to null on unbind. unbind may be called only once.
 */
package com.jalmenia.briterio.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.jalmenia.briterio.R;

public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {
  protected T target;

  public ImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if image_giv is missing or is not a GestureImageView.
    target.giv = Utils.findRequiredViewAsType(source, R.id.image_giv, "field 'giv'", GestureImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a repeated unbind, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giv = null;

    this.target = null;
  }
}
