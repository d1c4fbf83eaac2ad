/*
 * Binds BindingActicity's mEditText to the required withdraw_et_edit view and clears it on unbind;
 * unbinding twice throws IllegalStateException because target is set to null the first time.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class BindingActicity_ViewBinding<T extends BindingActicity> implements Unbinder {
  protected T target;

  public BindingActicity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.withdraw_et_edit, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEditText = null;

    this.target = null;
  }
}
