/*
 * Connects a BindPhoneActivity to its layout. The constructor looks up the phone, code and
 * agreement views by id and stores them in the activity's fields. It also makes the get-code view
 * both the tvCountdown field and a click source that forwards to the activity's onClick. unbind
 * reverses all of this and may run only once.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewGetCode;

  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.binding_phone, "field 'edPhone'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.binding_code, "field 'edCode'", EditText.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.binding_agree_to_deal, "field 'tvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.binding_get_code, "field 'tvCountdown' and method 'onClick'");
    target.tvCountdown = Utils.castView(view, R.id.binding_get_code, "field 'tvCountdown'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edPhone = null;
    target.edCode = null;
    target.tvAgree = null;
    target.tvCountdown = null;

    viewGetCode.setOnClickListener(null);
    viewGetCode = null;

    this.target = null;
  }
}
