/*
 * Assigns TopicItemHolder's seven view fields by id from a root view and nulls all seven on
 * unbind; the target is then cleared, so a second unbind throws.
 */
package com.jalmenia.briterio.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicItemHolder_ViewBinding<T extends TopicItemHolder> implements Unbinder {
  protected T target;

  public TopicItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and names the field in
    // the error, so the layout that TopicItemHolder.create inflates must contain all seven views.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.topic_iv_cover, "field 'ivCover'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.topic_iv_mask, "field 'ivMask'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.topic_tv_new, "field 'tvNew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'tvTitle'", TextView.class);
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.topic_iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    // llCount is a LinearLayout, matching the container whose visibility bind toggles.
    target.llCount = Utils.findRequiredViewAsType(source, R.id.topic_ll_count, "field 'llCount'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.topic_tv_count, "field 'tvCount'", TextView.class);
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
    target.llCount = null;
    target.tvCount = null;

    this.target = null;
  }
}
