/*
 * Binds the header row of the video screen from a VideoDetailResp and a list of suggested videos.
 * ButterKnife binds the annotated views in the constructor. setShareListener stores one click
 * listener and attaches it to the share buttons, the topic row and its subscribe button.
 * showRecommend then gives the same listener to every suggestion row it inflates. One listener
 * therefore receives every click, and the view tags set here carry the data for each one.
 * setShareListener has to be called before showRecommend, or the rows get no listener.
 */
package com.jalmenia.briterio.video.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.glide.ImageLoader;
import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.ImageUrlUtil;
import com.jalmenia.briterio.util.NumberFormatter;

import java.util.List;

/**
 * Row 0 of the video screen: title, play count and source, the four direct-share buttons, the
 * video's topic (tag TopicInfo; its subscribe button topic_iv_subscribe carries the same tag) and
 * the suggested videos (rows video_ll_item, tag VideoInfo). Every click goes to the listener given
 * to setShareListener.
 */
public class VideoDetailHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.video_tv_title)
    protected TextView tvTitle;
    @BindView(R.id.video_tv_count)
    protected TextView tvCount;
    @BindView(R.id.video_tv_source)
    protected TextView tvSource;
    @BindView(R.id.video_ly_topic)
    protected View lyTopic;
    @BindView(R.id.video_ly_recommend)
    protected View lyTopicRecommend;
    @BindView(R.id.video_iv_share_wechat)
    protected ImageView ivShareWechat;
    @BindView(R.id.video_iv_share_circle)
    protected ImageView ivShareCircle;
    @BindView(R.id.video_iv_share_qq)
    protected ImageView ivShareQq;
    @BindView(R.id.video_iv_share_weibo)
    protected ImageView ivShareWeibo;

    /**
     * Kept for the suggestion rows that showRecommend builds later; a new value does not reach
     * rows that were already built.
     */
    private View.OnClickListener listener;

    public static VideoDetailHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_detail, parent, false);
        return new VideoDetailHolder(view);
    }

    public VideoDetailHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; ButterKnife throws if a required id is missing
        // from the layout.
        ButterKnife.bind(this, itemView);
    }

    public void setShareListener(View.OnClickListener listener) {
        this.listener = listener;
        ivShareWechat.setOnClickListener(listener);
        ivShareCircle.setOnClickListener(listener);
        ivShareQq.setOnClickListener(listener);
        ivShareWeibo.setOnClickListener(listener);
        lyTopic.setOnClickListener(listener);
        // The subscribe button sits inside the topic row but has its own listener, so a tap on it
        // reaches the listener with the button as the view, not the row.
        lyTopic.findViewById(R.id.topic_iv_subscribe).setOnClickListener(listener);
    }

    /**
     * A null detail keeps what is shown. Without a topic the topic row is hidden.
     */
    public void showDetail(VideoDetailResp detail) {
        if (detail == null) {
            return;
        }
        VideoInfo video = detail.getVideoDetail();
        // A null video leaves the title, count and source as they were.
        if (video != null) {
            tvTitle.setText(video.getVideoName());
            // For example, 12345 plays show as 1.2万次播放.
            tvCount.setText(NumberFormatter.format(video.getVideoPlayCount()) + "次播放");
            tvSource.setText(video.getOriginalSource());
            // GONE rather than INVISIBLE, so an empty source takes no space in the layout.
            tvSource.setVisibility(TextUtils.isEmpty(video.getOriginalSource()) ? View.GONE : View.VISIBLE);
        }

        TopicInfo topic = detail.getTopicDetail();
        if (topic == null) {
            lyTopic.setVisibility(View.GONE);
            return;
        }
        lyTopic.setVisibility(View.VISIBLE);
        // Both the row and its subscribe button carry the topic, so either click can find it.
        lyTopic.setTag(topic);
        ImageView ivSubscribe = (ImageView) lyTopic.findViewById(R.id.topic_iv_subscribe);
        ivSubscribe.setTag(topic);
        // The icon follows isFollowed only when showDetail runs, so after a follow change it needs
        // a new call with updated data to change.
        ivSubscribe.setImageResource(topic.isFollowed() ? R.drawable.ic_subscribe_hook : R.drawable.ic_subscribe);
        ((TextView) lyTopic.findViewById(R.id.topic_tv_name)).setText(topic.getTopicName());
        ((TextView) lyTopic.findViewById(R.id.topic_tv_info)).setText(topic.getTopicVideoCount() + "个视频");
        // The cover comes from ImageUrlUtil's centred thumbnail URL with 120, with
        // bg_default_video as the placeholder.
        ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.centeredThumbnailUrl(topic.getTopicCoverUrl(), 120),
                (ImageView) lyTopic.findViewById(R.id.topic_iv_cover), R.drawable.bg_default_video);
    }

    /**
     * Replaces the suggestion rows; null leaves none.
     */
    public void showRecommend(List<VideoInfo> videos) {
        clearTopics();
        if (videos == null) {
            return;
        }
        // The area is declared as a plain View; the cast relies on the layout making
        // video_ly_recommend a ViewGroup.
        ViewGroup container = (ViewGroup) lyTopicRecommend;
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (VideoInfo video : videos) {
            // Inflated with the container as parent so its layout params apply, but it is attached
            // only by the addView below.
            View row = inflater.inflate(R.layout.item_video_recommend, container, false);
            // The row's tag is its VideoInfo, which the shared listener reads back to tell which
            // suggestion was clicked.
            row.setTag(video);
            row.setOnClickListener(listener);
            ((TextView) row.findViewById(R.id.video_tv_title)).setText(video.getVideoName());
            ((TextView) row.findViewById(R.id.video_tv_info)).setText(video.getVideoDuration());
            ImageLoader.loadWithPlaceholder(itemView.getContext(), ImageUrlUtil.wideThumbnailUrl(video.getVideoCoverUrl(), 750),
                    (ImageView) row.findViewById(R.id.video_iv_cover), R.drawable.bg_default_video);
            // Rows are inflated fresh on every call; no row is reused between calls.
            container.addView(row);
        }
    }

    /**
     * Removes only the suggestion rows; the topic row and everything else in the header stay as
     * they are.
     */
    public void clearTopics() {
        ((ViewGroup) lyTopicRecommend).removeAllViews();
    }
}
