/*
 * Binds the fragment's views. The constructor looks up each required view in source, casts it into
 * the matching target field and, for the subscribe, hot and search views, installs a debouncing
 * listener that forwards to target.onClick. Those three views are also kept in private fields so
 * that unbind can detach their listeners. unbind clears every target field, the listeners and the
 * target itself. A second call throws IllegalStateException. ButterKnife's required lookups fail
 * with an exception when an id is missing from source, so the layout must contain all six ids.
 */
package com.jalmenia.briterio.hole;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.widget.YTAnimTabBg;

public class HoleFragment_ViewBinding<T extends HoleFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener; the same applies to viewHot and
   * viewSearch.
   */
  private View viewSubscribe;

  private View viewHot;

  private View viewSearch;

  public HoleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.hole_tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = Utils.castView(view, R.id.hole_tv_subscribe, "field 'tvSubscribe'", TextView.class);
    viewSubscribe = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
    // re-enables it, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hole_tv_hot, "field 'tvHot' and method 'onClick'");
    target.tvHot = Utils.castView(view, R.id.hole_tv_hot, "field 'tvHot'", TextView.class);
    viewHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener here: animBg, progress and pager are only looked up and cast.
    target.animBg = Utils.findRequiredViewAsType(source, R.id.hole_anim_tab, "field 'animBg'", YTAnimTabBg.class);
    view = Utils.findRequiredView(source, R.id.hole_iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.hole_iv_search, "field 'ivSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.hole_progress_bar, "field 'progress'", ProgressBar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.hole_view_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a finished unbind, so a second call fails instead of dereferencing
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSubscribe = null;
    target.tvHot = null;
    target.animBg = null;
    target.ivSearch = null;
    target.progress = null;
    target.pager = null;

    // Listeners are removed so that these views no longer hold a reference back to the fragment.
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewHot.setOnClickListener(null);
    viewHot = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
