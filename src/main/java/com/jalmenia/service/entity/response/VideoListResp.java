/*
 * Holds one page of videos and a hasMore flag. The flag defaults to false, so a response without
 * it reads as the last page.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.VideoInfo;
import java.util.List;

public class VideoListResp {
    private List<VideoInfo> videoList;
    private boolean hasMore;

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
