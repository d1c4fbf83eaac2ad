/*
 * Binds MoneyActivity's two TextView fields to views looked up by id under a root view, and clears
 * them again on unbind.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class MoneyActivity_ViewBinding<T extends MoneyActivity> implements Unbinder {
  protected T target;

  public MoneyActivity_ViewBinding(T target, View view) {
    this.target = target;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view is not a
    // TextView.
    target.mMoneyTextView = Utils.findRequiredViewAsType(view, R.id.money_tv_money, "field 'mMoneyTextView'", TextView.class);
    target.mMoneyTakeBtn = Utils.findRequiredViewAsType(view, R.id.money_tv_take, "field 'mMoneyTakeBtn'", TextView.class);
  }
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMoneyTextView = null;
    target.mMoneyTakeBtn = null;
    this.target = null;
  }
}
