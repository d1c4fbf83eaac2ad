/*
 * Wraps the list of topic ids to follow in one request; the list is stored by reference and may be
 * null or empty.
 */
package com.jalmenia.service.entity.request;

import java.util.List;

public class TopicFollowReq {
    private List<String> topicIds;

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }
}
