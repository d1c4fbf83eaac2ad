package com.jalmenia.service.entity.response;

import java.util.List;

public class WatchVideoListResp {
    /**
     * isEnd comes with this page of videos as a raw int. Each entry is a WatchListResp.
     */
    private int isEnd;
    private List<WatchListResp> videos;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public List<WatchListResp> getVideos() {
        return videos;
    }

    public void setVideos(List<WatchListResp> videos) {
        this.videos = videos;
    }
}
