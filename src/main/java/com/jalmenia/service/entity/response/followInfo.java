/*
 * Describes one followed topic: its id, name and cover url, a record id, a video id, follower and
 * video counts, a last update time and an int push setting. Every field has a plain getter and
 * setter, so the class holds no logic of its own, and every value comes from whoever fills it. The
 * counts and push are raw ints with no range checks. The time is a long whose unit is not defined
 * in this class.
 */
package com.jalmenia.service.entity.response;

public class followInfo {
    private String topicCoverUrl;
    private String topicId;
    /**
     * The record id is separate from topicId: one identifies the follow record and the other
     * identifies the topic itself.
     */
    private String recordId;
    /**
     * The video id is an int here, while the topic id and record id in this class are Strings.
     */
    private int videoId;
    private int topicFollowCount;
    private long lastUpdateTime;
    private int topicVideoCount;
    private String topicName;
    /**
     * Holds the push setting as a raw int, the same form TopicPushReq sends.
     */
    private int push;

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getTopicFollowCount() {
        return topicFollowCount;
    }

    public void setTopicFollowCount(int topicFollowCount) {
        this.topicFollowCount = topicFollowCount;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getTopicVideoCount() {
        return topicVideoCount;
    }

    public void setTopicVideoCount(int topicVideoCount) {
        this.topicVideoCount = topicVideoCount;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicCoverUrl() {
        return topicCoverUrl;
    }

    public void setTopicCoverUrl(String topicCoverUrl) {
        this.topicCoverUrl = topicCoverUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
