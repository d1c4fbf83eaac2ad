/*
 * Feeds the daily video list to VideoLargeAdapter and keeps its own reference to the same list, so
 * getDate can read each row's dailyDate. hasMore is only stored here, for the caller that pages
 * the list.
 */
package com.jalmenia.briterio;

import com.jalmenia.service.entity.bean.VideoInfo;

import java.util.List;

import app.video.VideoLargeAdapter;

/**
 * Daily video feed (DailyFragment): the large video cards, plus the day each row belongs to, which
 * the fragment shows in its date header.
 */
public class DailyAdapter extends VideoLargeAdapter {
    private List<VideoInfo> data;
    private boolean hasMore;

    public void setData(List<VideoInfo> videos) {
        data = videos;
        setVideos(videos);
    }

    /**
     * The rows are appended to the list given to setData, so data sees them too.
     */
    public void addData(List<VideoInfo> videos) {
        // Without an earlier setData, the first appended batch becomes the list that getDate
        // reads.
        if (data == null) data = videos;
        appendVideos(videos);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The row's daily date in seconds (what YTTimeUtil.formatDate(String) reads), or null for a position without a row or a row without a
     * date (the header then keeps its text).
     */
    public String getDate(int position) {
        if (data == null || position < 0 || position >= data.size() || data.get(position) == null) return null;
        // Values below 100000000000 are taken as seconds and kept as they are; larger values are
        // divided by 1000, so 100000000000 becomes 100000000. Zero or a negative value gives null.
        long date = data.get(position).getDailyDate();
        // dailyDate comes in seconds like the other server times; a millisecond value is used as is
        return date <= 0 ? null : String.valueOf(date < 100000000000L ? date : date / 1000);
    }

    public void release() {
        unregister();
    }
}
