/*
 * Assigns the views of LoginPhoneActivity's layout to its @BindView fields and clears them again;
 * ButterKnife.bind finds this class by its name. Every lookup throws if the view is missing or of
 * the wrong type. unbind() may run only once and throws IllegalStateException on any later call.
 */
package com.jalmenia.briterio.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  protected T target;

  public LoginPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEditText'", EditText.class);
    // These are bound as plain View because the activity only changes their visibility, enabled
    // state, background or click handlers.
    target.getSmsCodeView = Utils.findRequiredView(source, R.id.get_sms, "field 'getSmsCodeView'");
    target.loginView = Utils.findRequiredView(source, R.id.login, "field 'loginView'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDownTextView'", TextView.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintTextView'", TextView.class);
    target.backView = Utils.findRequiredView(source, R.id.back, "field 'backView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind() clears target, so a repeated call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEditText = null;
    target.smsCodeEditText = null;
    target.getSmsCodeView = null;
    target.loginView = null;
    target.progressBar = null;
    target.countDownTextView = null;
    target.hintTextView = null;
    target.backView = null;

    this.target = null;
  }
}
