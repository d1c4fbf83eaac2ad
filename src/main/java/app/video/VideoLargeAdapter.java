/*
 * Shows a single-type list of video cards that report exposure when their views leave the window
 * or are recycled. It subscribes to the event bus when built so that a watched-video event can
 * mark the matching entry, and unregister must be called to stop that. Every holder is cast to
 * VideoLargeHolder.
 */
package app.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.video.holder.VideoLargeHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频 adapter
 */
public class VideoLargeAdapter extends RecyclerView.Adapter {
    private List<VideoInfo> videos;
    private View.OnClickListener clickListener;
    private int type;
    private int mode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoLargeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((VideoLargeHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((VideoLargeHolder) holder);
    }

    public VideoLargeAdapter() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finds the entry equal to the event's video; only an unwatched one is marked, and that
     * triggers a full redraw.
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

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * Appending notifies only the inserted range, starting at the old size and spanning the new
     * list's size: 10 old plus 5 new inserts rows 10 to 14. The new items go into the list object
     * earlier passed to setVideos.
     */
    public void appendVideos(List<VideoInfo> videos) {
        if (videos != null) {
            if (this.videos != null) {
                int oldSize = this.videos.size();
                this.videos.addAll(videos);
                notifyItemRangeInserted(oldSize, videos.size());
            } else {
                setVideos(videos);
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only types 1 and 2 set mode, each to the same value. Any other type leaves the previous
     * mode, which starts at 0, and mode becomes the exposure type on each bind.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
        }
    }

    public VideoLargeHolder createHolder(ViewGroup parent, int viewType) {
        return VideoLargeHolder.create(parent.getContext(), parent);
    }

    public void bindHolder(VideoLargeHolder holder, int position) {
        holder.itemView.setOnClickListener(clickListener);
        holder.setTopicClickListener(clickListener);
        holder.setExposureType(mode);
        holder.bindData(videos.get(position));
    }

    /**
     * Each callback runs the base adapter's handling first and then the holder's report: recycling
     * reports exposure, and detaching reports it again.
     */
    public void recycleHolder(VideoLargeHolder holder) {
        super.onViewRecycled(holder);
        holder.reportExposure();
    }

    public void detachHolder(VideoLargeHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.reportExposureAgain();
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

}
