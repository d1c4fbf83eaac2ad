/*
 * Holds two per-user counters, the video favor count and the video watch count, each with a getter
 * and a setter.
 */
package com.jalmenia.service.entity.response;

public class UserCountInfo {
    private int videoFavorCount;
    private int videoWatchCount;

    public int getVideoWatchCount() {
        return videoWatchCount;
    }

    public void setVideoWatchCount(int videoWatchCount) {
        this.videoWatchCount = videoWatchCount;
    }

    public int getVideoFavorCount() {
        return videoFavorCount;
    }

    public void setVideoFavorCount(int videoFavorCount) {
        this.videoFavorCount = videoFavorCount;
    }
}
