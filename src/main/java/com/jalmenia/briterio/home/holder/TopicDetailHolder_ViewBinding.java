/*
 * Assigns TopicDetailHolder's four view fields by id from a root view, including the nested
 * RecyclerView, and nulls them on unbind, after which a second unbind throws.
 */
package com.jalmenia.briterio.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicDetailHolder_ViewBinding<T extends TopicDetailHolder> implements Unbinder {
  protected T target;

  public TopicDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if an id is missing or the view has another type, and the quoted field
    // name is used in that error, so the bound view must contain all four.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.topic_tv_count, "field 'tvCount'", TextView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.topic_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.video_recycler_view, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCount = null;
    target.ivSubscribe = null;
    target.recycler = null;

    this.target = null;
  }
}
