/*
 * Wires a StoryItemHolder to its layout. The constructor looks up each card view by id inside the
 * source view and stores it in the holder's matching field, and unbind later clears those fields
 * and the stored target. Each lookup uses ButterKnife's required lookup, so a missing id or a view
 * of another type fails at construction, with the quoted field name in the message.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryItemHolder_ViewBinding<T extends StoryItemHolder> implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks for null here to detect a repeated
     * call.
     */
    protected T target;

    public StoryItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source, R.id.story_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.story_iv_mask, "field 'ivMask'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.story_iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.story_tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.story_tv_subtitle, "field 'tvSubtitle'", TextView.class);
        target.llIndex = Utils.findRequiredViewAsType(source, R.id.story_ll_index, "field 'llIndex'", LinearLayout.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.story_tv_index, "field 'tvIndex'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.story_tv_desc, "field 'tvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.ivMask = null;
        target.ivLogo = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
        target.llIndex = null;
        target.tvIndex = null;
        target.tvDesc = null;

        this.target = null;
    }
}
