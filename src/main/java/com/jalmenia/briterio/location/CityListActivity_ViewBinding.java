/*
 * Connects CityListActivity's annotated fields to views in its layout and sends clear-button taps
 * to its onClick; unbind undoes both. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. The clear button's view is kept here so unbind
 * can detach its listener. Bindings can be cleared once, and a second unbind throws.
 */
package com.jalmenia.briterio.location;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.location.view.SideLetterBar;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View viewClear;

  public CityListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'edSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.city_iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.city_iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.city_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.city_search_recycler_view, "field 'recyclerSearch'", SuperRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.city_side_bar, "field 'sideBar'", SideLetterBar.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tvLetter'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.ivClear = null;
    target.recycler = null;
    target.recyclerSearch = null;
    target.sideBar = null;
    target.tvLetter = null;
    target.tvEmpty = null;

    // Detaching the listener stops the button from calling into the activity after unbinding.
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
