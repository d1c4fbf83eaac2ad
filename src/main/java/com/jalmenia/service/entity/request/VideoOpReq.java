/*
 * Describes one operation on a video, optionally tied to a topic and a uuid. Every field starts
 * unset, so callers fill in only what their operation needs.
 */
package com.jalmenia.service.entity.request;

/**
 * 视频操作: 播放/收藏/分享, duration 为秒
 */
public class VideoOpReq {
    private String videoId;
    private String topicId;
    private String uuid;
    /**
     * Stays 0 when not set, which is indistinguishable from a zero-length duration.
     */
    private long duration;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
