/*
 * Binds the five views of a TopicRecHolder from the source view by id. The mask is typed as
 * RecommendMask so the holder can call setCheck and startAnimation on it. unbind nulls all five
 * fields and the target.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.widget.RecommendMask;

public class TopicRecHolder_ViewBinding<T extends TopicRecHolder> implements Unbinder {
  protected T target;

  public TopicRecHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.topic_iv_cover, "field 'ivCover'",
        ImageView.class);
    target.ivMaskDef = Utils.findRequiredViewAsType(source, R.id.topic_iv_mask_default, "field 'ivMaskDef'",
        ImageView.class);
    // If topic_iv_mask in the layout is not a RecommendMask, this lookup throws rather than
    // leaving a wrongly typed field.
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.topic_iv_mask, "field 'ivMask'",
        RecommendMask.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_title, "field 'tvTitle'",
        TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.topic_tv_subtitle, "field 'tvSubtitle'",
        TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.ivMaskDef = null;
    target.ivMask = null;
    target.tvTitle = null;
    target.tvSubtitle = null;

    this.target = null;
  }
}
