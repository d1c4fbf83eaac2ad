/*
 * Connects TopicHeaderHolder to its layout for Butter Knife. The constructor looks up each of the
 * eight annotated views by id in the source view and writes it into the holder's matching
 * protected field. unbind clears those fields and the stored target.
 */
package com.jalmenia.briterio.topic.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.common.widget.YTSwitchButton;
import com.jalmenia.common.widget.YTTyperText;
import com.jalmenia.briterio.R;

public class TopicHeaderHolder_ViewBinding<T extends TopicHeaderHolder> implements Unbinder {
  protected T target;

  public TopicHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // or the view has a different type, so the layout must contain all eight ids.
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.topic_header_mask, "field 'ivMask'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.topic_header_cover, "field 'ivCover'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.topic_header_num, "field 'tvNum'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.topic_header_des, "field 'tvDes'", YTTyperText.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.topic_rl, "field 'rlHeader'", RelativeLayout.class);
    target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.topic_tv_push, "field 'tvPush'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sb_header, "field 'switchButton'", YTSwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMask = null;
    target.ivCover = null;
    target.tvNum = null;
    target.tvDes = null;
    target.rlHeader = null;
    target.linearBottom = null;
    target.tvPush = null;
    target.switchButton = null;

    // Dropping the target is what makes any later unbind call throw.
    this.target = null;
  }
}
