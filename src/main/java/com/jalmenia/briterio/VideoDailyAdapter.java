/*
 * Builds one VideoDailyHolder per video and, at creation, gives each one the activity, the click
 * listener and the player listeners. Each holder is recorded so release can free every player.
 * Binding applies the video, the header alpha and the play icon from flags the screen sets. Those
 * setters send no notify, so a change shows only on rows bound afterwards.
 */
package com.jalmenia.briterio;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.briterio.player.PlayerCallbacks;
import com.jalmenia.briterio.video.holder.VideoDailyHolder;
import com.jalmenia.service.entity.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of VideoDailyActivity: one VideoDailyHolder (card with its own player) per daily video.
 * On mobile data the cards show their play icon instead of playing; the first card starts
 * selected (header faded) until the screen restores a later position.
 */
public class VideoDailyAdapter extends RecyclerView.Adapter<VideoDailyHolder> {
    private final Activity activity;
    /**
     * Every holder ever created, including those off screen or recycled, until release clears the
     * list.
     */
    private final List<VideoDailyHolder> holders = new ArrayList<>();
    private List<VideoInfo> videos;
    private View.OnClickListener clickListener;
    private PlayerCallbacks.OrientationListener orientationListener;
    private PlayerCallbacks.CompletionListener completionListener;
    private PlayerCallbacks.ErrorClickListener errorClickListener;
    private boolean mobileNetwork;
    /**
     * Starts true, so row 0 is bound with header alpha 0 until setAtFirstItem(false) is called.
     */
    private boolean atFirstItem = true;
    private boolean hasMore;

    public VideoDailyAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Like setOnClickListener, this must be called before the first rows are created, because only
     * onCreateViewHolder passes these listeners on.
     */
    public void setPlayerListeners(PlayerCallbacks.OrientationListener orientationListener,
                                   PlayerCallbacks.CompletionListener completionListener,
                                   PlayerCallbacks.ErrorClickListener errorClickListener) {
        this.orientationListener = orientationListener;
        this.completionListener = completionListener;
        this.errorClickListener = errorClickListener;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void setMobileNetwork(boolean mobileNetwork) {
        this.mobileNetwork = mobileNetwork;
    }

    public void setAtFirstItem(boolean atFirstItem) {
        this.atFirstItem = atFirstItem;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Releases the player of every card created so far.
     */
    public void release() {
        // Holders created after a release are recorded again, so release can be called more than
        // once.
        for (VideoDailyHolder holder : holders) {
            holder.releasePlayer();
        }
        holders.clear();
    }

    @Override
    public VideoDailyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoDailyHolder holder = VideoDailyHolder.create(parent.getContext(), parent);
        holder.setActivity(activity);
        holder.setClickListener(clickListener);
        holder.setPlayerListeners(orientationListener, completionListener, errorClickListener);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoDailyHolder holder, int position) {
        holder.bind(videos.get(position));
        // Only row 0 gets alpha 0, and only while atFirstItem is set; every other row, and row 0
        // after a later position is restored, gets 1.
        holder.updateHeaderAlpha(atFirstItem && position == 0 ? 0 : 1);
        holder.setPlayIconVisible(mobileNetwork);
    }

    @Override
    public int getItemCount() {
        // Zero before setVideos is called, or after it was given null.
        return videos != null ? videos.size() : 0;
    }
}
