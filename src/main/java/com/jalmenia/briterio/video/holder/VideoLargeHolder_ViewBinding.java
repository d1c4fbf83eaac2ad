/*
 * Wires a VideoLargeHolder to its layout. The constructor finds each of the twelve required child
 * views by id inside source, checks its type and assigns it to the holder field of the same name;
 * unbind sets those fields back to null. The holder is kept in target, so only the first unbind
 * succeeds and any later call throws IllegalStateException.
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

public class VideoLargeHolder_ViewBinding<T extends VideoLargeHolder> implements Unbinder {
    protected T target;

    public VideoLargeHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.video_tv_search, "field 'tvSearch'", TextView.class);
        target.llTopic = Utils.findRequiredViewAsType(source, R.id.video_ll_topic, "field 'llTopic'", LinearLayout.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.video_tv_topic, "field 'tvTopic'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.video_tv_date, "field 'tvDate'", TextView.class);
        // VideoLargeHolder reads rlCover's layout params right after ButterKnife.bind, so this
        // lookup must succeed first. If the id is missing, the failure happens here as an
        // exception rather than at that later read.
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.video_rl_cover, "field 'rlCover'", RelativeLayout.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.video_iv_mask, "field 'ivMask'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.video_tv_info, "field 'tvInfo'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.video_tv_watch, "field 'tvWatch'", TextView.class);
        target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.video_tv_count_label, "field 'tvCountLabel'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.video_tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearch = null;
        target.llTopic = null;
        target.tvTopic = null;
        target.tvDate = null;
        target.rlCover = null;
        target.ivCover = null;
        target.ivMask = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.tvWatch = null;
        target.tvCountLabel = null;
        target.tvCount = null;

        this.target = null;
    }
}
