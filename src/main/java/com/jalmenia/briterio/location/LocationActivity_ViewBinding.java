/*
 * Binds LocationActivity's annotated views from its layout and forwards taps on the city label,
 * clear button and back button to its onClick; unbind reverses both. The constructor finds each
 * view by id and fails when a required view is missing or has the wrong type. The three clickable
 * views are stored so unbind can remove their listeners. The back button has no field in the
 * activity and is held only here.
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
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View viewCity;

  private View viewClear;

  private View viewBack;

  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.location_tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.location_tv_city, "field 'tvCity'", TextView.class);
    viewCity = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.location_ed_search, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.location_iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.location_iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'emptyIv'", ImageView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.location_recycler_view, "field 'recycler'", SuperRecyclerView.class);
    // The back button is looked up only for its click handler, so no cast or field assignment
    // follows.
    view = Utils.findRequiredView(source, R.id.location_tv_back, "method 'onClick'");
    viewBack = view;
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
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.edSearch = null;
    target.ivClear = null;
    target.emptyIv = null;
    target.emptyTv = null;
    target.recycler = null;

    // Detaching each listener stops the three views from calling into the activity after
    // unbinding.
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
