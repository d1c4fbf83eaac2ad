package com.jalmenia.service.entity.response;

import java.util.List;

public class WatchVideoListResp {
    /**
     * isEnd comes with this page of videos as a raw int. Each entry is a LikeVideoInfo.
     */
    private int isEnd;
    private List<LikeVideoInfo> videos;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public List<LikeVideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<LikeVideoInfo> videos) {
        this.videos = videos;
    }
}
