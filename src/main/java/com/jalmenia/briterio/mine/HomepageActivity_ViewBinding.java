/*
 * Connects HomepageActivity's ten view fields to views in the source and sends clicks on the back
 * button to the activity's onClick. The back view is kept in a field so that unbind can remove its
 * listener. unbind clears the fields and the listener, and it may run only once.
 */
package com.jalmenia.briterio.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTNavigationBottom;
import com.jalmenia.briterio.R;

public class HomepageActivity_ViewBinding<T extends HomepageActivity> implements Unbinder {
  protected T target;

  private View navigationBackView;

  public HomepageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different class,
    // so the activity cannot continue with a half-bound screen.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_homepage, "field 'rl'", RelativeLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.yt_navigation_bottom, "field 'navigation'", YTNavigationBottom.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvTopicNumber = Utils.findRequiredViewAsType(source, R.id.tv_topic_number, "field 'tvTopicNumber'", TextView.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    // Only needs to be a View, because it serves as a click source and is not assigned to a field
    // of the activity.
    navigationBackView = Utils.findRequiredView(source, R.id.navigation_iv_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks that come before the current click has
    // finished being handled, so a double tap does not call onClick twice.
    navigationBackView.setOnClickListener(new DebouncingOnClickListener() {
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

    target.rl = null;
    target.navigation = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvWatch = null;
    target.tvFans = null;
    target.llTopic = null;
    target.tvTopicNumber = null;
    target.rvTopic = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // into the activity after unbind.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;

    // Clearing target last is what makes a second unbind call throw.
    this.target = null;
  }
}
