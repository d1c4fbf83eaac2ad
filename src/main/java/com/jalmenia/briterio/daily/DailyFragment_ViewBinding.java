/*
 * Fills DailyFragment's bound view fields from its root view and sends clicks on the search and
 * daily icons to the fragment's onClick(View), then reverses both in unbind. A missing id or a
 * wrong widget type fails in the constructor with an exception naming the field. unbind nulls the
 * fields, removes the two listeners and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class DailyFragment_ViewBinding<T extends DailyFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are also held here so unbind can remove listeners that capture target.
   */
  private View viewSearch;

  private View viewDaily;

  public DailyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lyTab = Utils.findRequiredViewAsType(source, R.id.daily_ly_tab, "field 'lyTab'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.daily_tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.daily_iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.daily_iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    // Both listeners pass through the debouncing wrapper to the same onClick, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_iv_daily, "field 'ivDaily' and method 'onClick'");
    target.ivDaily = Utils.castView(view, R.id.daily_iv_daily, "field 'ivDaily'", ImageView.class);
    viewDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.hot_iv_dot, "field 'ivDot'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.daily_progress_bar, "field 'progress'", ProgressBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.daily_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    // lyEmpty is the empty/error panel, bound as a plain View with no cast.
    target.lyEmpty = Utils.findRequiredView(source, R.id.empty_ly, "field 'lyEmpty'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tv'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.empty_btn, "field 'btn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyTab = null;
    target.tvDate = null;
    target.ivSearch = null;
    target.ivDaily = null;
    target.ivDot = null;
    target.progress = null;
    target.recycler = null;
    target.lyEmpty = null;
    target.iv = null;
    target.tv = null;
    target.btn = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDaily.setOnClickListener(null);
    viewDaily = null;

    this.target = null;
  }
}
