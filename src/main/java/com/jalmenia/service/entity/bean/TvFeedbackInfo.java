/*
 * Feedback record about a watched video: ids, favorite and followed flags, and the share of the
 * video the viewer stayed for. It can be built empty or seeded from a VideoInfo.
 */
package com.jalmenia.service.entity.bean;

public class TvFeedbackInfo {
    /**
     * videoId : V777
     * topicId : T1001
     * uuid : u111
     * favorite : 0/1
     * followed : 0/1
     * dwellRatio : 53.6
     */

    private String videoId;
    private String topicId;
    private String uuid;
    private int favorite;
    private int followed;
    /**
     * This is a percentage-style double, 53.6 in the sample. No range check is applied.
     */
    private double dwellRatio;

    /**
     * The no-arg form leaves strings null and the numbers at 0.
     */
    public TvFeedbackInfo() {

    }

    /**
     * This copies the ids and the two flags from info. A null info gives the same result as the
     * empty constructor. dwellRatio is never taken from info and must be set afterwards.
     */
    public TvFeedbackInfo(VideoInfo info) {
        if (info != null) {
            videoId = info.getVideoId();
            topicId = info.getTopicId();
            uuid = info.getUuid();
            favorite = info.getFavorite();
            followed = info.getFollowed();
        }
    }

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

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public double getDwellRatio() {
        return dwellRatio;
    }

    public void setDwellRatio(double dwellRatio) {
        this.dwellRatio = dwellRatio;
    }

}
