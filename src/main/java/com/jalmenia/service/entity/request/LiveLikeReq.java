/*
 * Carries a video id and how many likes to report for it; nothing caps or checks the count, which
 * defaults to 0.
 */
package com.jalmenia.service.entity.request;

public class LiveLikeReq {
    private String videoId;
    private int likeCount;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
