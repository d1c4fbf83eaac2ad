/*
 * Displays one video row, filling the cover and title from a VideoInfo and tagging both the row
 * and the more button with it. setMoreClickListener both attaches the listener and makes the more
 * button visible, and the listener finds its video through the clicked view's tag set in bind.
 */
package com.jalmenia.briterio.mine.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;

public class VideoSpreadHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_iv_play)
    protected ImageView ivPlay;
    @BindView(R.id.video_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.video_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.video_iv_more)
    protected ImageView ivMore;
    @BindView(R.id.video_ll_share)
    protected LinearLayout llShare;
    @BindView(R.id.video_ll_spread)
    protected LinearLayout llSpread;

    private VideoInfo video;

    public static VideoSpreadHolder create(Context context, ViewGroup parent) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_video_spread, parent, false);
        return new VideoSpreadHolder(root);
    }

    public VideoSpreadHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Within this holder, attaching a listener is the only step that makes the more button
     * visible.
     */
    public void setMoreClickListener(View.OnClickListener listener) {
        ivMore.setOnClickListener(listener);
        ivMore.setVisibility(View.VISIBLE);
    }

    /**
     * Only the cover and title are filled; a null item leaves the recycled row's previous content.
     */
    public void bind(VideoInfo item) {

        if (item != null) {
            video = item;
            itemView.setTag(item);
            // The tag lets the listener from setMoreClickListener recover the VideoInfo from the
            // clicked view.
            ivMore.setTag(item);
            // Unlike the other holders, the cover is loaded without a placeholder image.
            ImageLoader.load(itemView.getContext(), item.getVideoCoverUrl(), ivCover);
            tvTitle.setText(item.getVideoName());
        }

    }

}
