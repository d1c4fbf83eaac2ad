/*
 * One row of the watch-history or liked-video list, pointing to a video and the topic that video
 * belongs to. recordId identifies the list entry and videoId identifies the video, and the two are
 * never derived from each other here.
 */
package com.jalmenia.service.entity.response;

/**
 * 观看历史/喜欢的视频列表项
 */
public class LikeVideoInfo {
    private String recordId;
    private String videoId;
    private String videoName;
    private String videoCoverUrl;
    /**
     * Duration is held as text, so it is shown as given rather than computed from a number.
     */
    private String videoDuration;
    private String topicId;
    private String topicName;
    /**
     * An int flag that defaults to 0 when the response omits it.
     */
    private int favorite;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
