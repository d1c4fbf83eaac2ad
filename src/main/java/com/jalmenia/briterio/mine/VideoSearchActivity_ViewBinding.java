/*
 * Assigns VideoSearchActivity's navigation bar, tab layout and pager from views found under the
 * source view. Each lookup is required and type-checked, so a missing id or a wrong view class
 * fails during construction. unbind clears the three fields and rejects a second call.
 */
package com.jalmenia.briterio.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTNavigationBar;
import com.jalmenia.briterio.R;

public class VideoSearchActivity_ViewBinding<T extends VideoSearchActivity> implements Unbinder {
  protected T target;

  /**
   * The fields are assigned directly because they are protected and this class sits in the same
   * package as the activity.
   */
  public VideoSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.yt_navigation_bar, "field 'navigationBar'", YTNavigationBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.spread_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.spread_view_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationBar = null;
    target.tabLayout = null;
    target.pager = null;

    this.target = null;
  }
}
