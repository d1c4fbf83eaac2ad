package com.jalmenia.briterio.video.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ScreenUtils;
import com.jalmenia.briterio.player.PlayerCallbacks;
import com.jalmenia.briterio.player.VideoPlayer;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.ViewUtils;

/**
 * Daily video row around an inline VideoPlayer. The header fades as progress goes from 0 to 1, and
 * the topic click works only while the header is still visible.
 */
public class VideoDailyHolder extends RecyclerView.v {
    @BindView(R.id.video_ll_header)
    protected LinearLayout llHeader;
    @BindView(R.id.video_tv_topic)
    protected TextView tvTopic;
    @BindView(R.id.video_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.video_tv_duration)
    protected TextView tvDuration;
    @BindView(R.id.video_fl_player)
    protected FrameLayout flPlayer;
    @BindView(R.id.video_player)
    protected VideoPlayer player;
    @BindView(R.id.video_iv_cover)
    protected ImageView ivCover;
    @BindView(R.id.video_iv_mask)
    protected ImageView ivMask;
    @BindView(R.id.video_iv_play)
    protected ImageView ivPlay;

    private VideoInfo videoInfo;
    private View.OnClickListener clickListener;

    public static VideoDailyHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_daily, parent, false);
        return new VideoDailyHolder(view);
    }

    public VideoDailyHolder(View itemView) {
        super(itemView);
        // Must run first, because the sizing and player setup below use flPlayer, player and
        // ivCover.
        ButterKnife.bind(this, itemView);
        ViewUtils.applyTypeface(itemView);
        int width = ScreenUtils.getScreenWidth(itemView.getContext());
        // 16:9 player area across the full screen width
        ViewGroup.LayoutParams lp = flPlayer.getLayoutParams();
        // Example: 1080 / 1.7777778 = 607.5, truncated to 607 px.
        lp.height = (int) (width / 1.7777778F);
        flPlayer.setLayoutParams(lp);
        player.setType(5);
        player.setIvCover(ivCover);
    }

    public void fadeOutHeader() {
        // Fades to 0.1 over 0.5 s after a 3 s delay. Alpha stays above 0, so this never removes
        // the topic listener; pausePlayback cancels it.
        llHeader.animate().alpha(0.1f).setStartDelay(3000).setDuration(500).start();
    }

    public void setActivity(Activity activity) {
        player.setActivity(activity);
    }

    public void setClickListener(View.OnClickListener listener) {
        // Only stored here; it reaches tvTopic and ivPlay on the next updateHeaderAlpha or
        // setPlayIconVisible call.
        this.clickListener = listener;
    }

    public void setPlayerListeners(PlayerCallbacks.OrientationListener orientationListener,
                                   PlayerCallbacks.CompletionListener completionListener,
                                   PlayerCallbacks.ErrorClickListener errorClickListener) {
        // Only these three listeners are passed; the other slots get null.
        player.setListeners(null, completionListener, null, null, orientationListener, errorClickListener);
    }

    public void releasePlayer() {
        if (player != null)
            player.release();
        // Progress 0 makes the header and play icon fully opaque, hides the mask and re-attaches
        // the topic listener.
        updateHeaderAlpha(0);
    }

    public FrameLayout getPlayerContainer() {
        return flPlayer;
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void bind(VideoInfo info) {
        if (info != null) {
            videoInfo = info;
            player.setVideoInfo(videoInfo);
            // The video is tagged on tvTopic, the view that receives clickListener.
            tvTopic.setTag(videoInfo);
            ImageLoader.load(itemView.getContext(), ImageUrlUtil.resizeUrl(videoInfo.getVideoCoverUrl(), 750), ivCover, R.drawable.bg_default_video);
            tvTopic.setText(videoInfo.getTopicName());
            tvTitle.setText(videoInfo.getVideoName());
            tvDuration.setText(videoInfo.getVideoDuration());
        }
    }

    public void updateHeaderAlpha(float progress) {
        // Progress is clamped to 0..1. Example: 0.4 gives header and play icon alpha 0.6 and mask
        // alpha 0.34; the mask peaks at 0.85.
        if (progress < 0f)
            progress = 0f;
        if (progress > 1f)
            progress = 1f;

        llHeader.setAlpha(1 - progress);
        ivPlay.setAlpha(1 - progress);
        ivMask.setAlpha(0.85f * progress);
        // The topic listener is removed only at full progress, so a faded header cannot be
        // clicked.
        if (llHeader.getAlpha() <= 0f) {
            tvTopic.setOnClickListener(null);
        } else {
            tvTopic.setOnClickListener(clickListener);
        }
    }

    public void resumePlayback() {
        // Re-sends the video info before playing. A call while playing, or before any bind, does
        // nothing.
        if (videoInfo != null && !player.isPlaying()) {
            player.setVideoInfo(videoInfo);
            player.play();
        }
    }

    public void pausePlayback() {
        if (player.isPlaying())
            player.pause();
        // Stops a pending fadeOutHeader so the header does not dim after the pause.
        llHeader.animate().cancel();
        ivCover.setAlpha(1f);
    }

    public void setPlayIconVisible(boolean show) {
        if (show) {
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setOnClickListener(clickListener);
        } else {
            ivPlay.setVisibility(View.GONE);
            ivPlay.setOnClickListener(null);
        }
    }
}
