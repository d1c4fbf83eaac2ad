/*
 * Binds AddressMgrActivity's recycler field to its required view when constructed and clears it
 * once on unbind; a second unbind throws IllegalStateException.
 */
package com.jalmenia.briterio.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class AddressMgrActivity_ViewBinding<T extends AddressMgrActivity> implements Unbinder {
  protected T target;

  public AddressMgrActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.addr_recycler_view, "field 'recycler'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler = null;

    this.target = null;
  }
}
