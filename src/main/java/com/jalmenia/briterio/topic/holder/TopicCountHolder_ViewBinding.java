/*
 * Sets a TopicCountHolder's tvCount to the view with id topic_tv_count inside the source view, and
 * clears it on unbind. Only one unbind per binding succeeds, because the first one nulls the
 * target.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicCountHolder_ViewBinding<T extends TopicCountHolder> implements Unbinder {
  protected T target;

  public TopicCountHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.topic_tv_count, "field 'tvCount'",
        TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCount = null;

    this.target = null;
  }
}
