/*
 * Assigns TopicListHolder's search text and nested RecyclerView by id, failing if either is
 * missing or has another type, and nulls both on unbind; unbinding twice throws.
 */
package com.jalmenia.briterio.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicListHolder_ViewBinding<T extends TopicListHolder> implements Unbinder {
  protected T target;

  public TopicListHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.topic_tv_search, "field 'tvSearch'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearch = null;
    target.recycler = null;

    // Dropping target releases the holder and marks the binding as cleared.
    this.target = null;
  }
}
