/*
 * Shows videos as small cards, one VideoSmallHolder per row, highlighting the card whose video id
 * matches the selected video. Each card gets the stored exposure type and click listener.
 * Recycling a row calls reportExposure, and leaving the window calls reportExposureAgain. Watch
 * events from EventBus mark matching videos as seen, and the constructor's registration must be
 * undone with unregister.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.briterio.video.holder.VideoSmallHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频小卡片Item的数据适配器
 */

public class VideoSmallAdapter extends RecyclerView.Adapter {
    // 数据
    private List<VideoInfo> videos;
    // 数据类型, 暴光统计用
    private int viewType;
    // 点击监听器
    private View.OnClickListener clickListener;
    // 当前播放视频
    private VideoInfo selectedVideo;

    /**
     * Registers on the default EventBus so onVideoWatch receives watch events.
     */
    public VideoSmallAdapter() {
        // 注册Eventbus事件
        EventBus.getDefault().register(this);
    }

    /**
     * Undoes the constructor's registration; without it, the bus keeps delivering events to this
     * adapter.
     */
    public void unregister() {
        // 注销Eventbus事件
        EventBus.getDefault().unregister(this);
    }

    /*==============================================================================================
                                            # 事件订阅方法 #
     ============================================================================================*/

    /**
     * 观看事件, 更新视频的已看状态
     * @param videoInfo 视频数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoWatch(VideoInfo videoInfo) {
        // Finds the stored video through indexOf, so a match relies on VideoInfo equality. Only a
        // video that is not yet watched is marked and refreshed.
        if (videoInfo != null && videos != null) {
            // 更新数据
            int id = videos.indexOf(videoInfo);
            if (id != -1) {
                VideoInfo video = videos.get(id);
                // 只更新未看过的视频
                if (video != null && !video.isWatched()) {
                    video.setWatched(1);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /*==============================================================================================
                                              # 外部方法 #
     ============================================================================================*/

    /**
     * 设置视频数据
     * @param videos    视频列表
     */
    public void setVideos(List<VideoInfo> videos) {
        // Keeps the caller's list object itself and redraws every row.
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * 设置选中视频
     * @param video 选中的视频
     */
    public void setSelectedVideo(VideoInfo video) {
        // No refresh is triggered, so the highlight only changes on rows bound after this call.
        this.selectedVideo = video;
    }

    /**
     * 设置视频类型, 数据暴光统计的时候有用
     * @param viewType  视频类型
     */
    public void setViewType(int viewType) {
        // Applied to each holder as its exposure type at bind time; no refresh follows.
        this.viewType = viewType;
    }

    /**
     * 设置点击监听器
     * @param clickListener 点击监听器
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /*==============================================================================================
                                          # RecyclerView.Adapter #
     ============================================================================================*/

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever creates VideoSmallHolder rows.
        bindHolder((VideoSmallHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every row uses the same holder.
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((VideoSmallHolder) holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((VideoSmallHolder) holder);
    }

    /**
     * 创建ViewHolder
     */
    public VideoSmallHolder createHolder (ViewGroup parent, int viewType) {
        // Always creates a VideoSmallHolder, whatever viewType is passed.
        return VideoSmallHolder.create(parent.getContext(), parent);
    }

    /**
     * 视图Holder的数据绑定
     */
    public void bindHolder(final VideoSmallHolder holder, int position) {
        // The position indexes the list directly; getItemCount bounds it by the list size.
        VideoInfo video = videos.get(position);
        // 数据暴光类型
        holder.setExposureType(viewType);
        // 点击事件, 点击Item进入详情
        holder.itemView.setOnClickListener(clickListener);
        // 绑定数据
        holder.bindData(video);
        // Compares video ids, not instances. When either video is null, setPlaying is not called
        // at all.
        if (selectedVideo != null && video != null) {
            // 更新当前播放视频的样式
            holder.setPlaying(TextUtils.equals(video.getVideoId(), selectedVideo.getVideoId()));
        }
    }

    /**
     * 处理已经回收的视图
     */
    public void recycleHolder(VideoSmallHolder holder) {
        // Calls the base adapter behavior directly, then has the holder report its exposure as it
        // is recycled.
        super.onViewRecycled(holder);
        holder.reportExposure();
    }

    /**
     * 处理滑出视图
     */
    public void detachHolder(VideoSmallHolder holder) {
        // Calls the base adapter behavior directly, before the holder reports exposure again.
        super.onViewDetachedFromWindow(holder);
        // 处理暴光事件
        holder.reportExposureAgain();
    }

    /**
     * 列表的数据计数
     */
    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return videos != null ? videos.size() : 0;
    }
}
