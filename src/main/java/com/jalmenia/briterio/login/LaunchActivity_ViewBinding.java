/*
 * Connects LaunchActivity's iv field to the launch_iv view when the binding is constructed, and
 * sets it back to null on unbind. unbind throws if it is called a second time.
 */
package com.jalmenia.briterio.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  protected T target;

  public LaunchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if launch_iv is absent from the source or is not an ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.launch_iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
