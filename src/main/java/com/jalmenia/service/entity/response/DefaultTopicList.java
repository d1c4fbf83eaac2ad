package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;

import java.util.List;

/**
 * Carries two TopicInfo lists, suggested topics and default topics, each with its own getter and
 * setter. Either list stays null if it is never set.
 */
public class DefaultTopicList {
    private List<TopicInfo> suggestTopicList;
    private List<TopicInfo> defaultTopicList;

    public List<TopicInfo> getSuggestTopicList() {
        return suggestTopicList;
    }

    public void setSuggestTopicList(List<TopicInfo> suggestTopicList) {
        this.suggestTopicList = suggestTopicList;
    }

    public List<TopicInfo> getDefaultTopicList() {
        return defaultTopicList;
    }

    public void setDefaultTopicList(List<TopicInfo> defaultTopicList) {
        this.defaultTopicList = defaultTopicList;
    }
}
