/*
 * Holds the story layouts apart from the daily videos and cards. setData and addData fill the
 * layout rows, and setDailyData decides whether the banner header exists. headerCount shifts every
 * layout position by that header. updateStory edits one tile in place and refreshes only its row.
 */
package com.jalmenia.briterio;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.bean.StoryInfo;
import com.jalmenia.service.entity.bean.StoryLayoutInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.story.holder.StoryDailyHolder;
import com.jalmenia.briterio.video.holder.VideoBannerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * StoryFragment's list: the daily-video entry (video_rl, first daily video) on top once daily
 * videos are known, then one freely laid-out row of story tiles per StoryLayoutInfo. Taps reach
 * the click listener: the entry by its id, a tile with its ItemLayout as the view's tag.
 */
public class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DAILY_VIDEO = 1;
    private static final int TYPE_LAYOUT = 2;

    private final List<StoryLayoutInfo> layouts = new ArrayList<>();
    /**
     * Never null, because setDailyData swaps a null argument for an empty list; headerCount and
     * onBindViewHolder rely on this. The caller's lists are kept as given.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    private List<DailyInfo> cards = new ArrayList<>();
    private View.OnClickListener clickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Clearing first and letting addData send the notify gives one refresh for a full replace.
     */
    public void setData(List<StoryLayoutInfo> data) {
        layouts.clear();
        addData(data);
    }

    public void addData(List<StoryLayoutInfo> data) {
        if (data != null) layouts.addAll(data);
        notifyDataSetChanged();
    }

    public void setDailyData(List<VideoInfo> videos, List<DailyInfo> cards) {
        this.videos = videos != null ? videos : new ArrayList<VideoInfo>();
        this.cards = cards != null ? cards : new ArrayList<DailyInfo>();
        notifyDataSetChanged();
    }

    /**
     * Puts the magazine's latest story in place of the tile showing an older story of the same
     * magazine.
     */
    public void updateStory(StoryInfo story) {
        if (story == null) return;
        // Scans the rows in order and stops at the first tile whose story has the same magazineId
        // but a different storyId. A tile already showing this story is passed over, and if
        // nothing matches, nothing changes.
        for (int i = 0; i < layouts.size(); i++) {
            List<StoryLayoutInfo.ItemLayout> items = layouts.get(i).getLayoutInfo();
            if (items == null) continue;
            for (StoryLayoutInfo.ItemLayout item : items) {
                if (item.getStoryInfo() != null && TextUtils.equals(item.getStoryInfo().getMagazineId(), story.getMagazineId())
                        && !TextUtils.equals(item.getStoryInfo().getStoryId(), story.getStoryId())) {
                    item.setStoryInfo(story);
                    // The layout index is shifted by the banner header to get the adapter
                    // position; for example, layout 2 is row 3 when daily videos exist.
                    notifyItemChanged(i + headerCount());
                    return;
                }
            }
        }
    }

    private int headerCount() {
        // The banner exists only while at least one daily video is known; cards alone do not add
        // it.
        return videos.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_DAILY_VIDEO : TYPE_LAYOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DAILY_VIDEO) {
            VideoBannerHolder holder = VideoBannerHolder.create(parent.getContext(), parent);
            // Listeners are wired only at creation, so setOnItemClickListener must come before the
            // first layout.
            holder.setCoverClickListener(clickListener);
            return holder;
        }
        StoryDailyHolder holder = StoryDailyHolder.create(parent.getContext(), parent);
        holder.setClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The banner always shows the first daily video and, as its label, the first card's title,
        // or null when there are no cards.
        if (holder instanceof VideoBannerHolder) {
            ((VideoBannerHolder) holder).bind(videos.get(0));
            ((VideoBannerHolder) holder).setLabelText(cards.isEmpty() ? null : cards.get(0).getTitle());
        } else {
            ((StoryDailyHolder) holder).bindLayout(layouts.get(position - headerCount()));
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + layouts.size();
    }
}
