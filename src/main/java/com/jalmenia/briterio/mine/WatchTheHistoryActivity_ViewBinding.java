/*
 * Assigns WatchTheHistoryActivity's recycler from the required view with id history_mgr_recycler
 * under the source view. unbind nulls it and rejects a second call.
 */
package com.jalmenia.briterio.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class WatchTheHistoryActivity_ViewBinding<T extends WatchTheHistoryActivity> implements Unbinder {
  protected T target;

  public WatchTheHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The type check fails at bind time if the layout's view is not a SuperRecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.history_mgr_recycler, "field 'recycler'", SuperRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
