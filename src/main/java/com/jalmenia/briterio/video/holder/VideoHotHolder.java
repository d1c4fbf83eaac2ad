package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.jalmenia.briterio.util.NumberFormatter;
import com.jalmenia.briterio.util.DensityUtil;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.YTTimeUtil;
import com.jalmenia.briterio.util.ViewUtils;
import com.briterio.log.EventLogger;

import java.util.HashMap;

/**
 * Hot-video row: topic header with a video count, 16:9 cover, title, intro, play count and an
 * optional date section. It also logs an exposure event.
 */
public class VideoHotHolder extends RecyclerView.v {
    @BindView(R.id.video_rl_section)
    protected RelativeLayout rlSection;
    @BindView(R.id.video_tv_section)
    protected TextView tvSection;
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
    @BindView(R.id.video_tv_desc)
    protected TextView tvDesc;
    @BindView(R.id.video_tv_info)
    protected TextView tvInfo;
    @BindView(R.id.video_tv_watch)
    protected TextView tvWatch;
    @BindView(R.id.video_tv_count_label)
    protected TextView tvCountLabel;
    @BindView(R.id.video_tv_count)
    protected TextView tvCount;

    private VideoInfo videoInfo;
    private long lastBindTime;
    private String exposureEvent = "rabbit_hot_exposure";
    private int defaultTitleColor, watchedTitleColor;

    public VideoHotHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        int margins = DensityUtil.dp2px(itemView.getContext(), 16.0F);
        // 16:9 cover inside the side margins
        ViewGroup.LayoutParams lp = rlCover.getLayoutParams();
        // Example: 1080 px, 16 dp at density 3 = 48 px, so (1080 - 96) / 1.7777778 = 553.5,
        // truncated to 553.
        lp.height = (int) ((width - margins * 2) / 1.7777778F);
        rlCover.setLayoutParams(lp);
        // Both colours are read once so bind only switches between them.
        defaultTitleColor = itemView.getResources().getColor(R.color.yt_color_black);
        watchedTitleColor = itemView.getResources().getColor(R.color.yt_color_gray);
    }

    public static VideoHotHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_hot, parent, false);
        return new VideoHotHolder(view);
    }

    public void setTopicClickListener(View.OnClickListener listener) {
        llTopic.setOnClickListener(listener);
    }

    public void bind(VideoInfo data) {
        if (data != null) {
            videoInfo = data;
            itemView.setTag(data);
            llTopic.setTag(data);

            ImageLoader.load(itemView.getContext(), ImageUrlUtil.resizeUrl(data.getVideoCoverUrl(), 750), ivCover, R.drawable.bg_default_video);
            tvTopic.setText(data.getTopicName());
            // Cleared on every bind, so a recycled row never keeps earlier drawables.
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The count goes into an HTML snippet so fromHtml shows it bold in the highlight
            // colour.
            String newMessageInfo = String.format("<font color='#F8CA03'><b>%s</b></font> 个视频", data.getTopicVideoCount() );
            tvDate.setText(Html.fromHtml(newMessageInfo));
            tvCountLabel.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);

            // Both branches set visibility and colour, so a recycled row never keeps the previous
            // watched state.
            if (data.isWatched()) {
                tvInfo.setVisibility(View.GONE);
                tvWatch.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(watchedTitleColor);
            } else {
                tvWatch.setVisibility(View.GONE);
                tvInfo.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(defaultTitleColor);
            }
            // An empty intro hides tvDesc rather than showing blank space.
            if (TextUtils.isEmpty(data.getVideoIntro())) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setText(data.getVideoIntro());
                tvDesc.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(data.getVideoName());
            tvInfo.setText(data.getVideoDuration());
            tvCount.setText(NumberFormatter.format(data.getVideoPlayCount()));
            // Starts the exposure clock that reportExposure measures from.
            lastBindTime = System.currentTimeMillis();
        }
    }

    /**
     * Uses the video from the last bind, so call it after bind. Without a bound video, or when the
     * formatted date is empty, the section stays hidden.
     */
    public void updateSection(boolean show) {
        if (show) {
            if (videoInfo != null) {
                String date = YTTimeUtil.formatDate(videoInfo.getDailyDate());
                if (!TextUtils.isEmpty(date)) {
                    tvSection.setText(date);
                    rlSection.setVisibility(View.VISIBLE);
                } else {
                    rlSection.setVisibility(View.GONE);
                }
            } else {
                rlSection.setVisibility(View.GONE);
            }
        } else {
            rlSection.setVisibility(View.GONE);
        }
    }

    /**
     * Logs only when a video is bound and at least EventLogger.MIN_EXPOSURE_MS have passed since
     * bind. Nothing here stops a later call from logging the same video again.
     */
    public void reportExposure() {
        // Only report once the item has been bound for the minimum exposure time
        if (videoInfo != null && System.currentTimeMillis() - lastBindTime >= EventLogger.MIN_EXPOSURE_MS) {
            HashMap<String, String> label = EventLogger.getInstance().buildParams("topicId", videoInfo.getTopicId());
            // The video id is sent under "videos" next to topicId.
            label.put("videos", videoInfo.getVideoId());
            EventLogger.getInstance().logEvent(exposureEvent, label);
        }
    }
}
