/*
 * Lists an optional topic header followed by one row per video. setTopic adds or removes the
 * header, and setVideos refills the adapter's own video list; both refresh everything. headerCount
 * turns adapter positions into video indexes.
 */
package com.jalmenia.briterio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.story.holder.StoryTopicHolder;
import com.jalmenia.briterio.story.holder.StoryVideoHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * StoryActivity's topic panel: the topic row (subscribe button, topic_iv_subscribe) once the topic
 * is known, then its videos; the last video row carries the "more" link (video_tv_more). Taps reach
 * the click listener with the TopicInfo or VideoInfo as the view's tag.
 */
public class TopicStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_VIDEO = 2;

    private TopicInfo topic;
    /**
     * The adapter's own list, refilled by setVideos, so later changes to the caller's list do not
     * show.
     */
    private final List<VideoInfo> videos = new ArrayList<>();
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setTopic(TopicInfo topic) {
        this.topic = topic;
        notifyDataSetChanged();
    }

    public void setVideos(List<VideoInfo> list) {
        videos.clear();
        if (list != null) videos.addAll(list);
        notifyDataSetChanged();
    }

    private int headerCount() {
        // There is no header until setTopic has been given a non-null topic; setting null again
        // removes it.
        return topic == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_TOPIC : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOPIC) {
            StoryTopicHolder holder = StoryTopicHolder.create(parent.getContext(), parent);
            // The listener is set only at creation, so setClickListener must come before the rows
            // are first created.
            holder.setClickListener(clickListener);
            return holder;
        }
        StoryVideoHolder holder = StoryVideoHolder.create(parent.getContext(), parent);
        holder.setClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoryTopicHolder) {
            ((StoryTopicHolder) holder).bind(topic);
        } else {
            ((StoryVideoHolder) holder).bind(videos.get(position - headerCount()));
            ((StoryVideoHolder) holder).setMoreVisible(position == getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + videos.size();
    }
}
