/*
 * Shows one video as a compact row in a RecyclerView list, with an overlay for the item that is
 * currently playing. bindData fills in the cover, title and duration and records showTime, and
 * setPlaying toggles the overlay. Both end in updateWatchState, which shows the watched label and
 * a gray title only for a watched video that is not playing. setExposureType picks the analytics
 * event that the report methods log once the row has been bound for AnalyticsLogger.threshold
 * milliseconds.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.briterio.log.AnalyticsLogger;

import java.util.HashMap;

public class VideoSmallHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.video_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.video_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.video_tv_watch)
    protected TextView tvWatch;
    @BindView(R.id.video_iv_mask_playing)
    protected ImageView ivMaskPlay;
    @BindView(R.id.video_iv_playing)
    protected ImageView ivPlay;

    private VideoInfo videoInfo;
    private long showTime;
    /**
     * Set only by setExposureType for types 1 to 3; other values leave it unchanged.
     */
    private String exposureEvent;
    private int exposureType;
    /**
     * Marks whether this row is the one playing. It overrides the watched styling, so the playing
     * row keeps a black title and shows its duration.
     */
    private boolean playing;

    private int colorBlack;
    private int colorGray;

    public static VideoSmallHolder create(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_small, container, false);
        return new VideoSmallHolder(view);
    }

    public VideoSmallHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        colorBlack = itemView.getResources().getColor(R.color.yt_color_black);
        colorGray = itemView.getResources().getColor(R.color.yt_color_gray);
    }

    public void setExposureType(int type) {
        this.exposureType = type;
        switch (exposureType) {
            case 1:
                exposureEvent = "home_exposure_video";
                break;
            case 2:
                exposureEvent = "video_topic_exposure";
                break;
            case 3:
                exposureEvent = "video_rec_exposure";
                break;
        }
    }

    public void bindData(VideoInfo data) {
        if (data != null) {
            videoInfo = data;
            itemView.setTag(data);

            ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.wideThumbnailUrl(data.getVideoCoverUrl(), 750),
                    ivCover, R.drawable.bg_default_video);
            tvTitle.setText(data.getVideoName());
            tvInfo.setText(data.getVideoDuration());
            // Runs after videoInfo is assigned, because updateWatchState reads it and combines the
            // watched flag with the current playing flag.
            updateWatchState();
            showTime = System.currentTimeMillis();
        }
    }

    /**
     * Call only after bindData has received non-null data, because updateWatchState calls
     * videoInfo.isWatched().
     */
    public void setPlaying(boolean isPlay) {
        this.playing = isPlay;

        if (isPlay) {
            ivMaskPlay.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivMaskPlay.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }

        // Recomputes the watch styling because playing changes the outcome. For example, a watched
        // video shows tvWatch and a gray title when idle, but tvInfo and a black title while
        // playing.
        updateWatchState();
    }

    public void reportExposure() {
        if (videoInfo == null) {
            return;
        }

        // Logs only if the row has stayed bound for at least the threshold since the last
        // bindData.
        if (System.currentTimeMillis() - showTime >= AnalyticsLogger.threshold) {
            HashMap<String, String> param = AnalyticsLogger.getInstance().singleLabel("topicId", videoInfo.getTopicId());
            param.put("videos", videoInfo.getVideoId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, param);
        }
    }

    public void reportExposureAgain() {
        if (videoInfo == null) {
            return;
        }

        // Same threshold check and topicId/videos payload as reportExposure.
        if (System.currentTimeMillis() - showTime >= AnalyticsLogger.threshold) {
            HashMap<String, String> param = AnalyticsLogger.getInstance().singleLabel("topicId", videoInfo.getTopicId());
            param.put("videos", videoInfo.getVideoId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, param);
        }
    }

    private void updateWatchState() {
        // Both branches set both views and the title color, so a recycled holder never keeps the
        // opposite state.
        if (videoInfo.isWatched() && !playing) {
            tvInfo.setVisibility(View.GONE);
            tvWatch.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(colorGray);
        } else {
            tvWatch.setVisibility(View.GONE);
            tvInfo.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(colorBlack);
        }
    }
}
