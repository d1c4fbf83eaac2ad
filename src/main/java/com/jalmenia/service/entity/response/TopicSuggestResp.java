/*
 * Wraps the list of suggested topics as TopicInfo entries.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;

import java.util.List;

public class TopicSuggestResp {
    private List<TopicInfo> suggestTopicList;

    public List<TopicInfo> getSuggestTopicList() {
        return suggestTopicList;
    }

    public void setSuggestTopicList(List<TopicInfo> suggestTopicList) {
        this.suggestTopicList = suggestTopicList;
    }
}
