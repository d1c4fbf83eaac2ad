/*
 * Connects StoryIntroHolder's five view fields (the intro RelativeLayout, background and mask
 * images, and title and description texts) to required views found by id in the source view; any
 * missing or mistyped view throws with the quoted field name. unbind nulls every field and the
 * target, and calling it again throws IllegalStateException.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryIntroHolder_ViewBinding<T extends StoryIntroHolder> implements Unbinder {
  protected T target;

  public StoryIntroHolder_ViewBinding(T target, View source) {
    this.target = target;

    // StoryIntroHolder's constructor reads rl and ivMask layout params right after binding, so
    // these lookups must succeed first.
    target.rl = Utils.findRequiredViewAsType(source, R.id.story_rl_intro, "field 'rl'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.story_iv_bg, "field 'ivBg'", ImageView.class);
    target.ivMask = Utils.findRequiredViewAsType(source, R.id.story_iv_mask, "field 'ivMask'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.story_tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl = null;
    target.ivBg = null;
    target.ivMask = null;
    target.tvTitle = null;
    target.tvDesc = null;

    this.target = null;
  }
}
