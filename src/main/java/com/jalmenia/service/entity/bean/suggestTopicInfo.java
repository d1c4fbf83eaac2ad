/*
 * Wraps a single list of TopicInfo suggestions, with a getter and a setter and no other logic.
 */
package com.jalmenia.service.entity.bean;

import java.util.List;

public class suggestTopicInfo {
    private List<TopicInfo> suggestTopicList;

    public List<TopicInfo> getSuggestTopicList() {
        return suggestTopicList;
    }

    public void setSuggestTopicList(List<TopicInfo> suggestTopicList) {
        this.suggestTopicList = suggestTopicList;
    }
}
