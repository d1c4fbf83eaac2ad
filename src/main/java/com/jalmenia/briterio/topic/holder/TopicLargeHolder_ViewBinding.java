/*
 * Assigns a TopicLargeHolder's cover, name, push and info views from the source view by their
 * focus_ ids. unbind nulls those four fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class TopicLargeHolder_ViewBinding<T extends TopicLargeHolder> implements Unbinder {
  protected T target;

  public TopicLargeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field, so a failed lookup, from a missing id or a wrong view class,
    // reports which field could not be bound.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.focus_iv_cover, "field 'ivCover'",
        ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.focus_tv_name_label, "field 'tvName'",
        TextView.class);
    target.ivPush = Utils.findRequiredViewAsType(source, R.id.focus_iv_push, "field 'ivPush'",
        ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.focus_tv_info, "field 'tvInfo'",
        TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.tvName = null;
    target.ivPush = null;
    target.tvInfo = null;

    this.target = null;
  }
}
