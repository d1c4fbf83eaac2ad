/*
 * Holds the data of one cp homepage: cover image address, name, introduction, play and follow
 * counts, and the list of its topics. These are plain fields with getters and setters.
 */
package com.jalmenia.service.entity.bean;

import java.util.List;

/**
 * CP主页
 */
public class HomepageInfo {
    private String cpCoverUrl;
    private String cpName;
    private String cpIntro;
    /**
     * Both counts are ints, so they are capped at Integer.MAX_VALUE.
     */
    private int cpPlayCount;
    private int cpFollowCount;
    /**
     * Null if never set. The getter returns the stored list itself, so changes made to it are seen
     * by this object.
     */
    private List<TopicInfo> topicList;

    public String getCpCoverUrl() {
        return cpCoverUrl;
    }

    public void setCpCoverUrl(String cpCoverUrl) {
        this.cpCoverUrl = cpCoverUrl;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpIntro() {
        return cpIntro;
    }

    public void setCpIntro(String cpIntro) {
        this.cpIntro = cpIntro;
    }

    public int getCpPlayCount() {
        return cpPlayCount;
    }

    public void setCpPlayCount(int cpPlayCount) {
        this.cpPlayCount = cpPlayCount;
    }

    public int getCpFollowCount() {
        return cpFollowCount;
    }

    public void setCpFollowCount(int cpFollowCount) {
        this.cpFollowCount = cpFollowCount;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }
}
