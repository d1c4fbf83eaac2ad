/*
 * Asks for one page of a topic's videos. The fields are write-only: they are set by the
 * constructor or the setters, and no getters exist.
 */
package com.jalmenia.service.entity.request;

public class TopicVideoReq {
    private String topicId;
    private int pageId;

    public TopicVideoReq(String topicId, int pageId) {
        this.topicId = topicId;
        this.pageId = pageId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
