/*
 * Finds the five views of a TopicHoleHolder by id in the source view and assigns them to the
 * holder's protected fields. unbind nulls all five and the target, so the holder no longer refers
 * to the row's views.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicHoleHolder_ViewBinding<T extends TopicHoleHolder> implements Unbinder {
  protected T target;

  public TopicHoleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class, naming the field in the message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.topic_iv_cover, "field 'ivCover'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.topic_iv_mask, "field 'ivMask'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.topic_tv_new, "field 'tvNew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'tvTitle'", TextView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.topic_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.ivMask = null;
    target.tvNew = null;
    target.tvTitle = null;
    target.ivSubscribe = null;

    this.target = null;
  }
}
