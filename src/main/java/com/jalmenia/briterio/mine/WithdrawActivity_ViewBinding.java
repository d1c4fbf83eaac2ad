/*
 * Assigns WithdrawActivity's amount field, balance label and account label from required views
 * under the source view. Each view is checked against its expected class when bound. unbind nulls
 * all three and throws if called again.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class WithdrawActivity_ViewBinding<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  public WithdrawActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The amount field must be an EditText, because the activity reads the typed amount from it.
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.withdraw_et_money, "field 'mTextMoney'", EditText.class);
    target.mTextBalance = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_balance, "field 'mTextBalance'", TextView.class);
    target.mTextAlipay = Utils.findRequiredViewAsType(source, R.id.withdraw_tv_alipay, "field 'mTextAlipay'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so this check catches any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextMoney = null;
    target.mTextBalance = null;
    target.mTextAlipay = null;

    this.target = null;
  }
}
