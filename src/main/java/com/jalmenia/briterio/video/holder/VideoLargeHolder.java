/*
 * Shows one video as a large card in a RecyclerView list. create inflates the row, the constructor
 * binds the views and sizes the cover, and bindData fills in the text, the image and the watched
 * styling. setExposureType must run before bindData, because bindData picks its topic and date
 * variant from exposureType; setExposureType also picks the analytics event name. bindData records
 * showTime, and the two report methods log that event only if the row has stayed bound for at
 * least AnalyticsLogger.threshold milliseconds since then.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.briterio.log.AnalyticsLogger;

import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.util.NumberFormatter;
import com.jalmenia.briterio.util.ScreenUtils;

import java.util.HashMap;

public class VideoLargeHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.video_tv_search)
    protected TextView tvSearch;
    @BindView(R.id.video_ll_topic)
    protected LinearLayout llTopic;
    @BindView(R.id.video_tv_topic)
    protected TextView tvTopic;
    @BindView(R.id.video_tv_date)
    protected TextView tvDate;
    @BindView(R.id.video_rl_cover)
    protected RelativeLayout rlCover;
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
    @BindView(R.id.video_tv_count_label)
    protected TextView tvCountLabel;
    @BindView(R.id.video_tv_count)
    protected TextView tvCount;

    /**
     * Holds the last non-null VideoInfo passed to bindData. The exposure reports read its topic
     * and video ids, and they do nothing while it is still null.
     */
    private VideoInfo videoInfo;
    /**
     * Wall-clock time of the last bindData, used as the start of the on-screen interval for
     * exposure reporting.
     */
    private long showTime;
    private String exposureEvent = "";
    /**
     * Selects both the bindData layout variant and exposureEvent. Only values 1 to 4 have an
     * effect; any other value leaves exposureEvent as it was and matches no variant branch in
     * bindData.
     */
    private int exposureType;

    /**
     * The title colors are resolved once here, so bindData only swaps ints between watched and
     * unwatched rows.
     */
    private int colorBlack;
    private int colorGray;

    public static VideoLargeHolder create(Context context, ViewGroup container) {
        // attachToRoot is false so the RecyclerView can add the view itself, while the container
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_large, container, false);
        return new VideoLargeHolder(view);
    }

    public VideoLargeHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        int padding = DensityUtil.dp2px(itemView.getContext(), 16.0F);
        ViewGroup.LayoutParams lp = rlCover.getLayoutParams();
        // 16:9 cover inside horizontal padding
        int coverHeight = (int)((screenWidth - padding * 2) / 1.7777778F);
        // Example: on a 1080 px screen where 16 dp is 48 px, the height is (1080 - 96) /
        // 1.7777778, about 553.5, which the cast truncates to 553. Only the height is changed; the
        // width comes from the layout.
        lp.height = coverHeight;
        rlCover.setLayoutParams(lp);

        colorBlack = itemView.getResources().getColor(R.color.yt_color_black);
        colorGray = itemView.getResources().getColor(R.color.yt_color_gray);
    }

    public void setTopicClickListener(View.OnClickListener listener) {
        llTopic.setOnClickListener(listener);
    }

    public void setExposureType(int type) {
        this.exposureType = type;
        if (type == 1) {
            exposureEvent = "rabbit_follow_exposure";
        } else if (type == 2) {
            exposureEvent = "rabbit_hot_exposure";
        } else if (type == 3) {
            exposureEvent = "search_video_exposure";
        } else if (type == 4) {
            exposureEvent = "topic_video_exposure";
        }
    }

    public void bindData(VideoInfo data) {
        if (data != null) {
            videoInfo = data;
            // The tags let click handlers recover the bound VideoInfo from the row or the topic
            // view, including the listener added through setTopicClickListener.
            itemView.setTag(data);
            llTopic.setTag(data);

            ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.wideThumbnailUrl(data.getVideoCoverUrl(), 750),
                    ivCover, R.drawable.bg_default_video);
            // The count views are hidden on every bind and shown again only for type 2, so a
            // recycled row does not keep them from an earlier bind.
            tvCountLabel.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);

            if (exposureType == 1) {
                tvTopic.setText(data.getTopicName());
                // Type 1 shows the relative creation time with a fixed suffix. Type 2 instead
                // shows the topic's video count with its own suffix.
                tvDate.setText(YTTimeUtil.timeAgo(data.getCreateTime()) + "更新");
            } else if (exposureType == 2) {
                tvTopic.setText(data.getTopicName());
                tvDate.setText(data.getTopicVideoCount() + "个视频");
                tvCountLabel.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.VISIBLE);
            } else if (exposureType == 3) {
                llTopic.setVisibility(View.GONE);
            } else if (exposureType == 4) {
                tvTopic.setText(YTTimeUtil.timeAgo(data.getCreateTime()));
                tvTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // Both branches set both views and the title color, because a recycled holder may
            // still carry the opposite state.
            if (data.isWatched()) {
                tvInfo.setVisibility(View.GONE);
                tvWatch.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(colorGray);
            } else {
                tvWatch.setVisibility(View.GONE);
                tvInfo.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(colorBlack);
            }

            tvTitle.setText(data.getVideoName());
            tvInfo.setText(data.getVideoDuration());
            tvCount.setText(NumberFormatter.format(data.getVideoPlayCount()));
            // Restarts the exposure clock on each bind, so time spent showing earlier data does
            // not count.
            showTime = System.currentTimeMillis();
        }
    }

    public void setSearchVisible(boolean visible) {
        if (visible) {
            tvSearch.setVisibility(View.VISIBLE);
        } else {
            tvSearch.setVisibility(View.GONE);
        }
    }

    public void reportExposure() {
        if (videoInfo == null) {
            return;
        }

        // A row bound at time t and checked at t + threshold - 1 logs nothing; the same check at t
        // + threshold logs once.
        if (System.currentTimeMillis() - showTime >= AnalyticsLogger.threshold) {
            // The payload is topicId from singleLabel plus a videos entry holding this video's id.
            HashMap<String, String> param = AnalyticsLogger.getInstance().singleLabel("topicId", videoInfo.getTopicId());
            param.put("videos", videoInfo.getVideoId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, param);
        }
    }

    public void reportExposureAgain() {
        if (videoInfo == null) {
            return;
        }

        // Same threshold check, payload and event as reportExposure.
        if (System.currentTimeMillis() - showTime >= AnalyticsLogger.threshold) {
            HashMap<String, String> param = AnalyticsLogger.getInstance().singleLabel("topicId", videoInfo.getTopicId());
            param.put("videos", videoInfo.getVideoId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, param);
        }
    }
}
