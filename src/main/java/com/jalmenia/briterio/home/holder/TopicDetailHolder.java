/*
 * Shows one topic as a title, a video count and a follow button over a horizontal strip of small
 * video cards, and reports analytics for it. setType picks the event names, and bind fills the
 * views and the strip's adapter from a TopicInfo, scrolling to the video given earlier to
 * setVideo. Clicks from both the follow button and the strip's adapter pass through onClick, which
 * logs follow events before forwarding them. onPageShown and onPageHidden bracket the exposure
 * time that onPageHidden reports.
 */
package com.jalmenia.briterio.home.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.adapter.VideoSmallAdapter;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.R;
import com.briterio.log.AnalyticsLogger;

import java.util.HashMap;
import java.util.List;

public class TopicDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.topic_tv_title)
    protected TextView tvTitle;

    @BindView(R.id.topic_tv_count)
    protected TextView tvCount;

    @BindView(R.id.topic_iv_subscribe)
    protected ImageView ivSubscribe;

    @BindView(R.id.video_recycler_view)
    protected RecyclerView recycler;

    private VideoSmallAdapter adapter;
    private LinearLayoutManager layoutManager;
    private View.OnClickListener clickListener;
    private TopicInfo topic;
    private VideoInfo video;
    /**
     * Start of the current exposure, reset by bind and onPageShown and compared with
     * AnalyticsLogger.threshold in onPageHidden.
     */
    private long exposureTime;
    private int type;
    /**
     * The event names stay null for types that have no case in setType, and types 2 and 3 set no
     * follow or unfollow names.
     */
    private String scrollEvent;
    private String exposureEvent;
    private String followEvent;
    private String unfollowEvent;

    public static TopicDetailHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_detail, parent, false);
        return new TopicDetailHolder(view);
    }

    public TopicDetailHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        adapter = new VideoSmallAdapter();
        // The adapter reports its clicks to this holder, so they take the same route through
        // onClick as the follow button.
        adapter.setClickListener(this);
        // The anonymous subclass overrides canScrollVertically() to return false; the rest of LinearLayoutManager is
        // unchanged.
        layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at 0, SCROLL_STATE_IDLE, so nothing is counted until the strip has first left
            // the idle state.
            private int lastState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // a scroll has just come to rest
                if (lastState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsLogger.getInstance().recordCounter(scrollEvent, null);
                }
                lastState = newState;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reads isFollowed before the forwarded listener runs, so a tap on a followed topic logs
        // the unfollow event and any other tap logs the follow event; every click, logged or not,
        // is then passed on if a listener is set.
        if (v.getId() == R.id.topic_iv_subscribe && topic != null) {
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topicId", topic.getTopicId());
            if (topic.isFollowed()) {
                AnalyticsLogger.getInstance().recordCounter(unfollowEvent, label);
            } else {
                AnalyticsLogger.getInstance().recordCounter(followEvent, label);
            }
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Type 1 sets all four event names, while types 2 and 3 set only the scroll and exposure
     * names; any other value keeps the names from before.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                followEvent = "home_topic_list_follow";
                unfollowEvent = "home_topic_list_unfollow";
                scrollEvent = "home_scroll_video";
                exposureEvent = "home_exposure_topic_list";
                break;
            case 2:
                scrollEvent = "video_topic_scroll";
                exposureEvent = "video_topic_exposure";
                break;
            case 3:
                scrollEvent = "video_rec_scroll";
                exposureEvent = "video_rec_exposure";
                break;
            default:
                break;
        }
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }

    public void setSubscribeClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // Routes the button through onClick, so the follow events are logged before the listener
        // sees the click.
        ivSubscribe.setOnClickListener(this);
    }

    /**
     * A null info changes nothing, leaving the previous topic, tags and timer in place.
     */
    public void bind(TopicInfo info) {
        if (info != null) {
            topic = info;
            itemView.setTag(topic);
            ivSubscribe.setTag(topic);
            if (info.isFollowed()) {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe_hook);
            } else {
                ivSubscribe.setImageResource(R.drawable.ic_subscribe);
            }

            tvTitle.setText(topic.getTopicName());
            tvCount.setText(topic.getTopicVideoCount() + "个视频");
            adapter.setViewType(type);
            adapter.setSelectedVideo(video);
            adapter.setVideos(topic.getVideoList());

            // Scrolls the selected video to the strip's leading edge: for the list [a, b, c] and
            // video b, indexOf gives 1. A video that is not in the list (-1) leaves the scroll as
            // it was.
            if (video != null && topic.getVideoList() != null) {
                int position = topic.getVideoList().indexOf(video);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            exposureTime = System.currentTimeMillis();
        }
    }

    /**
     * Shows a plain titled list with the follow button and count hidden; topic is not changed, so
     * onPageHidden still reports whatever topic an earlier bind set.
     */
    public void bindTitleAndVideos(String title, List<VideoInfo> list) {
        ivSubscribe.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        tvTitle.setText(title);
        adapter.setViewType(type);
        adapter.setVideos(list);
    }

    public void onPageShown() {
        // exposure is timed from when the page is shown; it counts only once shown long enough
        exposureTime = System.currentTimeMillis();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void onPageHidden() {
        // Logs only when a topic is bound and has been in view for at least
        // AnalyticsLogger.threshold milliseconds since the last bind or onPageShown; the adapter
        // is unregistered either way.
        if (topic != null && System.currentTimeMillis() - exposureTime >= AnalyticsLogger.threshold) {
            HashMap<String, String> label = AnalyticsLogger.getInstance().singleLabel("topics", topic.getTopicId());
            AnalyticsLogger.getInstance().recordCounter(exposureEvent, label);
        }
        if (adapter != null) {
            adapter.unregister();
        }
    }
}
