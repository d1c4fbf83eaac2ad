/*
 * Wires the views of LoginNewActivity's layout into the activity's fields and releases them again.
 * The constructor looks up each required view under source, assigns it to target and fails fast if
 * one is missing or of the wrong type. It also attaches a click listener to the login_xiaomi view
 * that forwards to target.onClick. unbind() may be called only once after construction; it nulls
 * every field it set, detaches that listener and drops the target.
 */
package com.jalmenia.briterio.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class LoginNewActivity_ViewBinding<T extends LoginNewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on it; the activity has no field for this
   * view.
   */
  private View xiaomiView;

  public LoginNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the given class; the
    // quoted string names the member in that error message.
    target.wechatButton = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'wechatButton'", ImageView.class);
    target.qqButton = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'qqButton'", ImageView.class);
    target.weiboButton = Utils.findRequiredViewAsType(source, R.id.login_weibo, "field 'weiboButton'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'backButton'", ImageView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_phone_num, "field 'etPhoneNum'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.login_s, "field 'tvCountDown'", TextView.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.login_tv_code1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.login_tv_code2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.login_tv_code3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.login_tv_code4, "field 'tvCode4'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.login_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.login_tv_confirm, "field 'loginView'", TextView.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintTextView'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.lineA = Utils.findRequiredView(source, R.id.login_line_a, "field 'lineA'");
    target.lineB = Utils.findRequiredView(source, R.id.login_line_b, "field 'lineB'");
    target.lineC = Utils.findRequiredView(source, R.id.login_line_c, "field 'lineC'");
    target.lineD = Utils.findRequiredView(source, R.id.login_line_d, "field 'lineD'");
    // The description says method rather than field because this view is looked up only to receive
    // the click handler.
    View view = Utils.findRequiredView(source, R.id.login_xiaomi, "method 'onClick'");
    xiaomiView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a burst of
    // taps does not run target.onClick repeatedly.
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
    // A second unbind() call throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wechatButton = null;
    target.qqButton = null;
    target.weiboButton = null;
    target.backButton = null;
    target.etPhoneNum = null;
    target.tvCountDown = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.tvUserAgreement = null;
    target.loginView = null;
    target.hintTextView = null;
    target.progressBar = null;
    target.lineA = null;
    target.lineB = null;
    target.lineC = null;
    target.lineD = null;

    // Removing the listener breaks the reference from the view back to target that the anonymous
    // listener holds.
    xiaomiView.setOnClickListener(null);
    xiaomiView = null;

    this.target = null;
  }
}
