/*
 * Connects BindActivity's annotated fields to views in its layout and forwards taps on the two
 * bind buttons to BindActivity.onClick; unbind reverses all of it. The button views are kept in
 * phoneView and wxView so that their listeners can be removed later.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  private View phoneView;

  private View wxView;

  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the field name in the message if the id is missing or the view has another type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.bind_tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_tv_bind_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = Utils.castView(view, R.id.bind_tv_bind_phone, "field 'btnPhone'", TextView.class);
    phoneView = view;
    // The debouncing listener drops a second tap that lands before the first has been handled, so
    // a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.bind_tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_tv_bind_wx, "field 'btnWx' and method 'onClick'");
    target.btnWx = Utils.castView(view, R.id.bind_tv_bind_wx, "field 'btnWx'", TextView.class);
    wxView = view;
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
    // A second unbind throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPhone = null;
    target.btnPhone = null;
    target.tvWx = null;
    target.btnWx = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    wxView.setOnClickListener(null);
    wxView = null;

    this.target = null;
  }
}
