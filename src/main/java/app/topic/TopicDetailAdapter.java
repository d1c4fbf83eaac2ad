/*
 * Lays out a topic page as one list: a header row for the topic, then the topic's videos. Once
 * there are at least two videos and a suggestion list exists, a row of suggested topics is placed
 * among the videos. getItemCount works out the row count and the suggestion row's position into
 * shared fields, which getItemViewType and onBindViewHolder then read, so those fields are only
 * valid after a count. The adapter subscribes to the event bus when it is built, to mark watched
 * videos, and release must be called to unsubscribe.
 */
package app.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.home.holder.TopicListHolder;
import com.jalmenia.briterio.topic.holder.TopicHeaderHolder;
import com.jalmenia.briterio.video.holder.VideoLargeHolder;
import com.malinskiy.superrecyclerview.OnMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private TopicInfo topic;
    private List<TopicInfo> suggestions;
    private List<VideoInfo> videos;
    private View.OnClickListener clickListener;
    private TopicHeaderHolder headerHolder;
    private TopicListHolder listHolder;
    private OnMoreListener moreListener;

    private static int TYPE_TOPIC_LIST = 1;
    private static int TYPE_VIDEO = 2;
    private static int TYPE_HEADER = 3;

    /**
     * 警告，逻辑来源于 RecyclerView 的 getItemCount 方法
     */
    private int itemCount;
    /**
     * Set by getItemCount. It is true only when there are at least two videos and a non-null
     * suggestion list, which adds one row.
     */
    private boolean hasSuggestions;
    /**
     * Row index of the suggestion list, min(4, videoCount + 1). With 5 videos it is 4, after three
     * videos; with 2 videos it is 3, after both.
     */
    private int suggestPosition;
    private int videoCount;

    /**
     * Tells the last bound suggestion-list holder that its page is hidden, then unsubscribes from
     * the event bus; without this call the bus keeps this adapter registered.
     */
    public void release() {
        if (listHolder != null) listHolder.onPageHidden();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the matching video in the current list by equals through indexOf, marks it watched and
     * redraws all rows. An unknown video or one already watched causes no refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoWatch(VideoInfo video) {
        if (video == null || videos == null) return;
        int index = videos.indexOf(video);
        if (index == -1) return;
        VideoInfo info = videos.get(index);
        if (info != null && !info.isWatched()) {
            info.setWatched(1);
            notifyDataSetChanged();
        }
    }


    public void setTopic(TopicInfo topic) {
        this.topic = topic;
        notifyDataSetChanged();
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Adds to the list object earlier passed to setVideos, so the caller's list grows as well.
     * When there is no list yet, the new one becomes the list.
     */
    public void appendVideos(List<VideoInfo> videos) {
        if (videos != null) {
            if (this.videos != null) {
                this.videos.addAll(videos);
                notifyDataSetChanged();
            } else {
                setVideos(videos);
            }
        }
    }

    public void setSuggestions(List<TopicInfo> topics) {
        this.suggestions = topics;
        notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public TopicDetailAdapter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? TopicHeaderHolder.create(parent.getContext(), parent) :
                viewType == TYPE_TOPIC_LIST ? TopicListHolder.create(parent.getContext(),
                        parent) : VideoLargeHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicHeaderHolder) {
            headerHolder = (TopicHeaderHolder) holder;
            ((TopicHeaderHolder) holder).setClickListener(clickListener);
            ((TopicHeaderHolder) holder).bindTopic(topic);
        } else if (holder instanceof TopicListHolder) {
            listHolder = (TopicListHolder) holder;
            ((TopicListHolder) holder).setClickListener(clickListener);
            ((TopicListHolder) holder).setOnMoreListener(moreListener);
            ((TopicListHolder) holder).setType(2);
            ((TopicListHolder) holder).setTopics(suggestions);
        } else if (holder instanceof VideoLargeHolder) {
            // Maps the row back to a video index by subtracting the header, and one more for rows
            // after the suggestion list. With 5 videos and suggestions, row 5 gives 5 - 1 - 1 = 3.
            int realPosition = position - 1;
            if (hasSuggestions && position >= suggestPosition) realPosition--;
            ((VideoLargeHolder) holder).setExposureType(4);
            holder.itemView.setOnClickListener(clickListener);
            ((VideoLargeHolder) holder).bindData(videos.get(realPosition));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof VideoLargeHolder) {
            ((VideoLargeHolder) holder).reportExposure();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoLargeHolder) {
            ((VideoLargeHolder) holder).reportExposureAgain();
        }
    }

    /**
     * headerHolder is only set once row 0 has been bound, so these header calls need the list to
     * have been laid out first.
     */
    public void scrollHeaderBy(int value) {
        headerHolder.updateHeight(value);
    }

    public void refreshHeader() {
        headerHolder.startScrollBack();
    }

    @Override
    public int getItemViewType(int position) {
        // A suggestion row needs both hasSuggestions and a non-null list; otherwise every row
        // after 0 is a video.
        return position == 0 ? TYPE_HEADER : hasSuggestions && suggestions != null && position ==
                suggestPosition ? TYPE_TOPIC_LIST : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        itemCount = 1;
        if (videos != null) itemCount += (videoCount = videos.size());
        hasSuggestions = false;
        if (itemCount > 2) {
            if (suggestions != null) {
                hasSuggestions = true;
                itemCount++;
            }
            suggestPosition = Math.min(4, videoCount + 1);
        }
        return itemCount;
    }
}
