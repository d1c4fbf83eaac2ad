/*
 * Shows one video row: a cover image with a fixed aspect ratio, the video name, its duration and
 * an optional "more" link. The constructor binds the views and sizes the cover container from the
 * screen width, once per holder. bind then loads the cover and the texts, while setClickListener
 * and setMoreVisible decide which views react to taps and which are shown.
 */
package com.jalmenia.briterio.story.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

public class StoryVideoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.video_rl_cover) protected RelativeLayout rlCover;
    @BindView(R.id.video_iv_cover) protected ImageView ivCover;
    @BindView(R.id.video_iv_mask) protected ImageView ivMask;
    @BindView(R.id.video_iv_play) protected ImageView ivPlay;
    @BindView(R.id.video_tv_title) protected TextView tvTitle;
    @BindView(R.id.video_tv_info) protected TextView tvInfo;
    @BindView(R.id.video_tv_watch) protected TextView tvWatch;
    @BindView(R.id.video_tv_more) protected TextView tvMore;

    private VideoInfo video;

    public static StoryVideoHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_story_video, parent, false);
        return new StoryVideoHolder(view);
    }

    public StoryVideoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);

        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        int DP16 = DensityUtil.dp2px(itemView.getContext(), 16.0F);
        // 16:9 cover across the width minus the side margins
        ViewGroup.LayoutParams lp = rlCover.getLayoutParams();
        // Example: a 1080 px screen with DP16 of 48 px gives (1080 - 96) / 1.7777778 ≈ 553.5,
        // truncated to 553 px.
        lp.height = (int) ((width - 2 * DP16) / 1.7777778F);
        rlCover.setLayoutParams(lp);
    }

    public void setClickListener(View.OnClickListener listener) {
        // The cover and the "more" text share one listener. Only the row and the cover carry the
        // VideoInfo tag, so a click on the "more" text brings no tag.
        rlCover.setOnClickListener(listener);
        tvMore.setOnClickListener(listener);
    }

    public void bind(VideoInfo data) {
        // A null video leaves the row unchanged, keeping any earlier image, texts and tags.
        if (data != null) {
            video = data;
            itemView.setTag(data);
            rlCover.setTag(data);
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.wideThumbnailUrl(data.getVideoCoverUrl(), 750), ivCover, R.drawable.bg_default_video);
            tvTitle.setText(data.getVideoName());
            // The info line shows the duration string exactly as VideoInfo returns it.
            tvInfo.setText(data.getVideoDuration());
        }
    }

    public void setMoreVisible(boolean show) {
        // GONE takes the link out of the layout entirely, unlike INVISIBLE, so it no longer takes
        // up space in the row.
        if (show) {
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }
}
