/*
 * Holds one topic as plain mutable fields (not Parcelable), together with its related videos and a
 * nested list of suggested topics of the same type. The push, followed and fresh flags are ints,
 * and the boolean helpers read each as true only when it equals 1.
 */
package com.jalmenia.service.entity.bean;

import java.util.List;

/**
 * 话题对象
 */

public class TopicInfo {

    /**
     * 话题图片
     */
    private String topicCoverUrl;
    /**
     * 话题id
     */
    private String topicId;
    /**
     * 话题简介
     */
    private String topicIntro;
    /**
     * 话题名称
     */
    private String topicName;
    /**
     * 话题热度
     */
    private int topicShareCount;
    /**
     * 关注人数
     */
    private int topicFollowCount;
    /**
     * 话题下的视频数
     */
    private int topicVideoCount;
    /**
     * 是否推送，1-推送
     */
    private int push;
    /**
     * 是否关注，1-关注
     */
    private int followed;
    /**
     * 1-最新
     */
    private int fresh;
    /**
     * 排序码uuid
     */
    private String uuid;
    /**
     * 相关的直播列表
     */
    private List<VideoInfo> videoList;
    /**
     * 相关推荐的话题列表
     */
    private List<TopicInfo> suggestTopicList;

    /**
     * Only exactly 1 counts: followed values of 0, 2 or -1 all return false.
     */
    public boolean isFollowed() {
        return followed == 1;
    }

    public boolean isPush() {
        return push == 1;
    }

    /**
     * fresh has no setter or raw getter in this class, so this is its only accessor; its default
     * of 0 gives false.
     */
    public boolean isNew() {
        return fresh == 1;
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

    public String getTopicIntro() {
        return topicIntro;
    }

    public void setTopicIntro(String topicIntro) {
        this.topicIntro = topicIntro;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getTopicShareCount() {
        return topicShareCount;
    }

    public void setTopicShareCount(int topicShareCount) {
        this.topicShareCount = topicShareCount;
    }

    public int getTopicFollowCount() {
        return topicFollowCount;
    }

    public void setTopicFollowCount(int topicFollowCount) {
        this.topicFollowCount = topicFollowCount;
    }

    public int getTopicVideoCount() {
        return topicVideoCount;
    }

    public void setTopicVideoCount(int topicVideoCount) {
        this.topicVideoCount = topicVideoCount;
    }

    /**
     * Raw int behind isPush; any value other than 1 reads as false there.
     */
    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    /**
     * Returns the held list, which is null on a new object until setVideoList runs.
     */
    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }

    /**
     * Each suggested topic is a full TopicInfo that may hold its own suggestions; nothing here
     * limits how deep that nesting goes.
     */
    public List<TopicInfo> getSuggestTopicList() {
        return suggestTopicList;
    }

    public void setSuggestTopicList(List<TopicInfo> suggestTopicList) {
        this.suggestTopicList = suggestTopicList;
    }

    /**
     * Plain String with no format check or comparison logic here.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
