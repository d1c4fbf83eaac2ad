/*
 * Holder for a search video cell with title, subtitle, cover image and status views.
 */
package com.jalmenia.briterio.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalmenia.briterio.R;

public class SearchVideoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.topic_tv_title)
    protected TextView mTitleView;

    @BindView(R.id.topic_tv_subtitle)
    protected TextView mSubtitleView;

    @BindView(R.id.topic_iv_cell)
    protected ImageView mCellBgView;

    @BindView(R.id.topic_tv_status)
    protected TextView mStatusView;

    /**
     * Only passes the view up; the four fields stay null until a SearchVideoHolder_ViewBinding is
     * created for this holder and its view.
     */
    protected SearchVideoHolder(View itemView) {
        super(itemView);
    }
}
