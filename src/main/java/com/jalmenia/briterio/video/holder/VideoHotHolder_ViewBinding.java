/*
 * Binds all fourteen views of VideoHotHolder by id when constructed and sets them to null on
 * unbind. VideoHotHolder's constructor reads rlCover's layout params right after binding, so that
 * lookup must succeed before the cover can be sized. bind and updateSection likewise rely on every
 * other field being set.
 */
package com.jalmenia.briterio.video.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoHotHolder_ViewBinding<T extends VideoHotHolder> implements Unbinder {
    protected T holder;

    public VideoHotHolder_ViewBinding(T target, View source) {
        this.holder = target;

        // Each call throws if source lacks the id or the view is not of the named class, and the
        // quoted field name appears in that error. A layout change that drops or retypes a view
        // therefore fails here, at binding time, and not later inside bind.
        target.rlSection = Utils.findRequiredViewAsType(source, R.id.video_rl_section, "field 'rlSection'", RelativeLayout.class);
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.video_tv_section, "field 'tvSection'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.video_ll_topic, "field 'llTopic'", LinearLayout.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.video_tv_topic, "field 'tvTopic'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.video_tv_date, "field 'tvDate'", TextView.class);
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.video_rl_cover, "field 'rlCover'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.video_iv_mask, "field 'ivMask'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.video_tv_desc, "field 'tvDesc'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.video_tv_info, "field 'tvInfo'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.video_tv_watch, "field 'tvWatch'", TextView.class);
        target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.video_tv_count_label, "field 'tvCountLabel'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.video_tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.holder;
        // Calling unbind twice throws, since the first call clears holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlSection = null;
        target.tvSection = null;
        target.llTopic = null;
        target.tvTopic = null;
        target.tvDate = null;
        target.rlCover = null;
        target.ivCover = null;
        target.ivMask = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvInfo = null;
        target.tvWatch = null;
        target.tvCountLabel = null;
        target.tvCount = null;

        // With holder cleared, this binding keeps no reference to the holder after unbind.
        this.holder = null;
    }
}
