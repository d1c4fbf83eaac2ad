/*
 * Assigns ShareActivity's blankView from the R.id.blank view found in source and clears it on
 * unbind; findRequiredView fails if the id is absent, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.jalmenia.briterio.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  public ShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.blankView = Utils.findRequiredView(source, R.id.blank, "field 'blankView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blankView = null;

    this.target = null;
  }
}
