/*
 * Looks up each ContactHolder view field by id in the row view and assigns it, then clears those
 * fields again on unbind. Each lookup fails at once if the id is missing from the inflated layout
 * or the view has another type, naming the field in the error. One instance serves one target:
 * unbind may be called only once.
 */
package com.jalmenia.briterio.setting.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class ContactHolder_ViewBinding<T extends ContactHolder> implements Unbinder {
  protected T target;

  /**
   * The source is the inflated row; lookups run in declaration order here, and the first missing
   * view stops the rest.
   */
  public ContactHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.contact_tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.contact_tv_content, "field 'tvContent'", TextView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.contact_rl_image, "field 'rlImage'", RelativeLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.contact_iv, "field 'ivCover'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.contact_iv_mask, "field 'ivMask'", ImageView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.contact_rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.contact_tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvContent = null;
    target.rlImage = null;
    target.ivCover = null;
    target.ivMask = null;
    target.rlProgress = null;
    target.tvProgress = null;

    // Dropping the target makes this binding hold no reference to the holder.
    this.target = null;
  }
}
