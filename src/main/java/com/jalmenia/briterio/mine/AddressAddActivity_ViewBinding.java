/*
 * Wires AddressAddActivity's views when bound. Each of the four input views is looked up as a
 * required view and assigned to the activity's field, and the region row gets a debouncing click
 * listener that forwards to the activity's onClick. unbind reverses this once, clearing the fields
 * and the row's listener.
 */
package com.jalmenia.briterio.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
  protected T target;

  private View cityView;

  public AddressAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.address_ed_name, "field 'edName'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.address_ed_phone, "field 'edPhone'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.address_tv_city, "field 'tvCity'", TextView.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.address_ed_address, "field 'edAddress'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.address_ly_city, "method 'onClick'");
    cityView = view;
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
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edName = null;
    target.edPhone = null;
    target.tvCity = null;
    target.edAddress = null;

    cityView.setOnClickListener(null);
    cityView = null;

    this.target = null;
  }
}
