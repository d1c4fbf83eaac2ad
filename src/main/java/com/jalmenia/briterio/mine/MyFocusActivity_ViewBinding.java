/*
 * Binds MyFocusActivity's SuperRecyclerView field to the view with its id under a root view, and
 * clears it on unbind.
 */
package com.jalmenia.briterio.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MyFocusActivity_ViewBinding<T extends MyFocusActivity> implements Unbinder {
  protected T target;

  public MyFocusActivity_ViewBinding(T target, View view) {
    this.target = target;
    // Throws, naming the field, if the id is absent or the view is not a SuperRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(view, R.id.my_focus_recycler, "field 'recycler'", SuperRecyclerView.class);
  }
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycler = null;
    this.target = null;
  }
}
