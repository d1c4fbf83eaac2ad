/*
 * Binds the seven views of YTLiveHeaderView into its protected fields and routes clicks on close,
 * avatar, follow and report to its onClick. The four clickable views are kept in fields so unbind
 * can detach their listeners. Unbind then clears every field and the target, so a second call
 * throws.
 */
package com.jalmenia.briterio.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class YTLiveHeaderView_ViewBinding<T extends YTLiveHeaderView> implements Unbinder {
  protected T target;

  private View closeView;
  private View avatarView;
  private View followView;
  private View reportView;

  public YTLiveHeaderView_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Lookup and type check are split so the same View is stored in the field and given the
    // listener; a missing id or wrong type fails here.
    view = Utils.findRequiredView(source, R.id.live_btn_close, "field 'mBtnClose' and method 'onClick'");
    target.mBtnClose = Utils.castView(view, R.id.live_btn_close, "field 'mBtnClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it has re-enabled clicks,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_iv_avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = Utils.castView(view, R.id.live_iv_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title, duration and speed are display-only, so they are fetched with the type check in one
    // step and get no listener.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.live_tv_title, "field 'mTitleView'", TextView.class);
    target.mDurationView = Utils.findRequiredViewAsType(source, R.id.live_tv_duration, "field 'mDurationView'", TextView.class);
    target.mSpeedView = Utils.findRequiredViewAsType(source, R.id.live_tv_speed, "field 'mSpeedView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.live_tv_follow, "field 'mBtnFollow' and method 'onClick'");
    target.mBtnFollow = Utils.castView(view, R.id.live_tv_follow, "field 'mBtnFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_btn_report, "field 'mBtnReport' and method 'onClick'");
    target.mBtnReport = Utils.castView(view, R.id.live_btn_report, "field 'mBtnReport'", ImageView.class);
    reportView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnClose = null;
    target.mAvatar = null;
    target.mTitleView = null;
    target.mDurationView = null;
    target.mSpeedView = null;
    target.mBtnFollow = null;
    target.mBtnReport = null;

    // Clearing the listeners stops clicks on a kept view from reaching an unbound target.
    closeView.setOnClickListener(null);
    closeView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    followView.setOnClickListener(null);
    followView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    this.target = null;
  }
}
