/*
 * Pairs a topic id with an int push setting. The constructor sets both fields, and setters can
 * change them later.
 */
package com.jalmenia.service.entity.request;

public class TopicPushReq {
    private String topicId;
    private int push;

    public TopicPushReq(String topicId, int push) {
        this.topicId = topicId;
        this.push = push;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }
}
