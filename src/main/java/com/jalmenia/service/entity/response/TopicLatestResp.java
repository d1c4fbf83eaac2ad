/*
 * Wraps the list of latest topics as TopicInfo entries.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;

import java.util.List;

public class TopicLatestResp {
    private List<TopicInfo> latestTopicList;

    public List<TopicInfo> getLatestTopicList() {
        return latestTopicList;
    }

    public void setLatestTopicList(List<TopicInfo> latestTopicList) {
        this.latestTopicList = latestTopicList;
    }
}
