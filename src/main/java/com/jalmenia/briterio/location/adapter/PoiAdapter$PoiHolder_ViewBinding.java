/*
 * Looks up a PoiHolder's name and address text views by id inside the item view, and nulls them on
 * unbind; a second unbind throws.
 */
package com.jalmenia.briterio.location.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class PoiAdapter$PoiHolder_ViewBinding<T extends PoiAdapter.PoiHolder> implements Unbinder {
  protected T target;

  public PoiAdapter$PoiHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.poi_tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.poi_tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvAddress = null;

    this.target = null;
  }
}
