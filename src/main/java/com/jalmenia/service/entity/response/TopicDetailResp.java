/*
 * Wraps the TopicInfo of a single topic's detail.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;

public class TopicDetailResp {
    private TopicInfo topicDetail;

    public TopicInfo getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicInfo topicDetail) {
        this.topicDetail = topicDetail;
    }
}
