/*
 * Fills StoryFragment's view fields with the views found by id in the source view;
 * Utils.findRequired* calls fail if a view is missing or has the wrong type. The search and daily
 * icons get debounced listeners that forward to target.onClick. unbind clears the fields and
 * listeners and can succeed only once.
 */
package com.jalmenia.briterio.story;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryFragment_ViewBinding<T extends StoryFragment> implements Unbinder {
  public StoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lyTab = Utils.findRequiredViewAsType(source, R.id.story_ly_tab, "field 'lyTab'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.story_tv_date, "field 'tvDate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.story_iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.story_iv_search, "field 'ivSearch'", ImageView.class);
    // The clicked views are kept so that unbind can remove their listeners after the target's
    // fields are nulled.
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_daily, "field 'ivDaily' and method 'onClick'");
    target.ivDaily = Utils.castView(view, R.id.story_iv_daily, "field 'ivDaily'", ImageView.class);
    dailyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.hot_iv_dot, "field 'ivDot'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.story_progress_bar, "field 'progress'", ProgressBar.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.story_ptr, "field 'ptr'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.story_recycler_view, "field 'recycler'", RecyclerView.class);
    target.lyEmpty = Utils.findRequiredView(source, R.id.empty_ly, "field 'lyEmpty'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tv'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyTab = null;
    target.tvDate = null;
    target.ivSearch = null;
    target.ivDaily = null;
    target.ivDot = null;
    target.progress = null;
    target.ptr = null;
    target.recycler = null;
    target.lyEmpty = null;
    target.iv = null;
    target.tv = null;
    target.btn = null;

    // Removing the listeners means the views no longer hold the anonymous classes that refer to
    // the target.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    dailyClickView.setOnClickListener(null);
    dailyClickView = null;

    this.target = null;
  }

  protected T target;
  private View searchClickView;
  private View dailyClickView;
}
