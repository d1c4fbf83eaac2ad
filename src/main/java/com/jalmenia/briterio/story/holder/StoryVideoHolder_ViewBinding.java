/*
 * Connects a StoryVideoHolder to its row layout. The constructor finds the cover container, the
 * cover, mask and play images, and the four text views by id in the source view, and assigns each
 * to the holder's field of the same name. unbind clears all eight fields and the stored target, so
 * the holder no longer references those views. Each lookup fails at construction, with the quoted
 * field name, if its id is absent or the view has another type.
 */
package com.jalmenia.briterio.story.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class StoryVideoHolder_ViewBinding<T extends StoryVideoHolder> implements Unbinder {
    protected T target;

    public StoryVideoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rlCover = Utils.findRequiredViewAsType(source, R.id.video_rl_cover, "field 'rlCover'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.video_iv_mask, "field 'ivMask'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.video_iv_play, "field 'ivPlay'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.video_tv_info, "field 'tvInfo'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.video_tv_watch, "field 'tvWatch'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.video_tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlCover = null;
        target.ivCover = null;
        target.ivMask = null;
        target.ivPlay = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.tvWatch = null;
        target.tvMore = null;

        this.target = null;
    }
}
