package com.jalmenia.service.entity.response;

import java.util.List;

/**
 * Returns one page of LikeVideoInfo entries along with an int isEnd marker, each field with a
 * getter and a setter.
 */
public class LikeVideoReq {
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
