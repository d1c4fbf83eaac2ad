/*
 * Assigns ten view fields of the account page from the layout. It then attaches a debouncing
 * listener that forwards to target.onClick on six row views, keeping each view in its own field.
 * unbind nulls the ten fields, detaches the six listeners and clears the target, so it can run
 * only once.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

/**
 * Binds the avatar, nickname and binding views of the account page and sends the clicks on the
 * avatar, nickname, phone, WeChat, QQ and Weibo rows to onClick.
 */
public class AccountMgrActivity_ViewBinding<T extends AccountMgrActivity> implements Unbinder {
  /**
   * Null after unbind; the listeners in the constructor capture the constructor's parameter, not
   * this field.
   */
  protected T target;

  /**
   * Each of the six view fields exists only so that unbind can remove the listener set in the
   * constructor.
   */
  private View viewAccMgrName;

  private View viewAccMgrPhone;

  private View viewAccMgrWeibo;

  private View viewAccMgrWeixin;

  private View viewAccMgrQq;

  private View viewAccMgrIcon;

  public AccountMgrActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The display fields come from ids ending in _2 or _icon, while the clickable rows further
    // down use the bare ids. Each row and its text are therefore separate views.
    target.ivAccMgrIcon = Utils.findRequiredViewAsType(source, R.id.acc_mgr_icon_2, "field 'ivAccMgrIcon'", ImageView.class);
    target.txAccMgrName = Utils.findRequiredViewAsType(source, R.id.acc_mgr_name_2, "field 'txAccMgrName'", TextView.class);
    target.txAccMgrPhone = Utils.findRequiredViewAsType(source, R.id.acc_mgr_phone_2, "field 'txAccMgrPhone'", TextView.class);
    target.txAccMgrWeixin = Utils.findRequiredViewAsType(source, R.id.acc_mgr_weixin_2, "field 'txAccMgrWeixin'", TextView.class);
    target.txAccMgrQQ = Utils.findRequiredViewAsType(source, R.id.acc_mgr_qq_2, "field 'txAccMgrQQ'", TextView.class);
    target.txAccMgrWeibo = Utils.findRequiredViewAsType(source, R.id.acc_mgr_weibo_2, "field 'txAccMgrWeibo'", TextView.class);
    target.txAccMgrPhoneIcon = Utils.findRequiredViewAsType(source, R.id.acc_mgr_phone_icon, "field 'txAccMgrPhoneIcon'", TextView.class);
    target.txAccMgrWeixinIcon = Utils.findRequiredViewAsType(source, R.id.acc_mgr_weixin_icon, "field 'txAccMgrWeixinIcon'", TextView.class);
    target.txAccMgrQQIcon = Utils.findRequiredViewAsType(source, R.id.acc_mgr_qq_icon, "field 'txAccMgrQQIcon'", TextView.class);
    target.txAccMgrWeiboIcon = Utils.findRequiredViewAsType(source, R.id.acc_mgr_weibo_icon, "field 'txAccMgrWeiboIcon'", TextView.class);
    // Every required lookup throws when the id is missing from the layout, so the binding fails as
    // a whole.
    view = Utils.findRequiredView(source, R.id.acc_mgr_name, "method 'onClick'");
    viewAccMgrName = view;
    // Every listener calls the same target.onClick, which must tell the rows apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_mgr_phone, "method 'onClick'");
    viewAccMgrPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_mgr_weibo, "method 'onClick'");
    viewAccMgrWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_mgr_weixin, "method 'onClick'");
    viewAccMgrWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_mgr_qq, "method 'onClick'");
    viewAccMgrQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clickable avatar row is a different view from ivAccMgrIcon, which comes from
    // acc_mgr_icon_2.
    view = Utils.findRequiredView(source, R.id.acc_mgr_icon, "method 'onClick'");
    viewAccMgrIcon = view;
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
    // A second unbind throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAccMgrIcon = null;
    target.txAccMgrName = null;
    target.txAccMgrPhone = null;
    target.txAccMgrWeixin = null;
    target.txAccMgrQQ = null;
    target.txAccMgrWeibo = null;
    target.txAccMgrPhoneIcon = null;
    target.txAccMgrWeixinIcon = null;
    target.txAccMgrQQIcon = null;
    target.txAccMgrWeiboIcon = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    viewAccMgrName.setOnClickListener(null);
    viewAccMgrName = null;
    viewAccMgrPhone.setOnClickListener(null);
    viewAccMgrPhone = null;
    viewAccMgrWeibo.setOnClickListener(null);
    viewAccMgrWeibo = null;
    viewAccMgrWeixin.setOnClickListener(null);
    viewAccMgrWeixin = null;
    viewAccMgrQq.setOnClickListener(null);
    viewAccMgrQq = null;
    viewAccMgrIcon.setOnClickListener(null);
    viewAccMgrIcon = null;

    // Cleared last so the check above rejects repeated calls.
    this.target = null;
  }
}
