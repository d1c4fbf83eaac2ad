/*
 * Binds VideoSpreadHolder's seven views for ButterKnife: cover, play and more images, title and
 * info text, and the share and spread layouts. The play, more, share and spread ids are the same
 * ones VideoSearchFragment.onClick switches on. Every lookup is required, so a missing id or wrong
 * view type throws while the row is created; unbind nulls all seven fields and clears the target.
 */
package com.jalmenia.briterio.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmenia.briterio.R;

public class VideoSpreadHolder_ViewBinding<T extends VideoSpreadHolder> implements Unbinder {
    protected T target;

    public VideoSpreadHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivCover = Utils.findRequiredViewAsType(source,
                R.id.video_iv_cover, "field 'ivCover'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source,
                R.id.video_iv_play, "field 'ivPlay'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.video_tv_title, "field 'tvTitle'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source,
                R.id.video_tv_info, "field 'tvInfo'", TextView.class);
        // The more icon's field is what setMoreClickListener later attaches its listener to.
        target.ivMore = Utils.findRequiredViewAsType(source,
                R.id.video_iv_more, "field 'ivMore'", ImageView.class);
        target.llShare = Utils.findRequiredViewAsType(source,
                R.id.video_ll_share, "field 'llShare'", LinearLayout.class);
        target.llSpread = Utils.findRequiredViewAsType(source,
                R.id.video_ll_spread, "field 'llSpread'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.ivPlay = null;
        target.tvTitle = null;
        target.tvInfo = null;
        target.ivMore = null;
        target.llShare = null;
        target.llSpread = null;

        this.target = null;
    }
}
