/*
 * Binds SettingActivity's cache label, sound switch and logout text to their views. It attaches
 * click listeners to the logout, about and cache views, each forwarding to the activity's onClick.
 * The sound switch is bound only as a field, so the switch branch in onClick gets no call from
 * this class. unbind clears the fields and listeners and throws if called twice.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTSwitchButton;
import com.jalmenia.briterio.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields holds a view with an attached listener so that unbind can remove
   * it; the about and cache views have no activity field.
   */
  private View viewLogout;

  private View viewAboutMe;

  private View viewCache;

  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cacheSizeView = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache_size, "field 'cacheSizeView'", TextView.class);
    target.soundBtn = Utils.findRequiredViewAsType(source, R.id.sb_one, "field 'soundBtn'", YTSwitchButton.class);
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onClick'");
    // The logout view is both the settingLogout field and a click source, so it is looked up once
    // and then cast.
    target.settingLogout = Utils.castView(view, R.id.setting_logout, "field 'settingLogout'", TextView.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ly_about_me, "method 'onClick'");
    viewAboutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ly_cache, "method 'onClick'");
    viewCache = view;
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

    target.cacheSizeView = null;
    target.soundBtn = null;
    target.settingLogout = null;

    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAboutMe.setOnClickListener(null);
    viewAboutMe = null;
    viewCache.setOnClickListener(null);
    viewCache = null;

    this.target = null;
  }
}
