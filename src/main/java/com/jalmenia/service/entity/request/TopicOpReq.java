/*
 * Names the topic that one operation applies to. Only the id is required by the constructor, while
 * uuid and push are optional extras set afterwards.
 */
package com.jalmenia.service.entity.request;

/**
 * 话题操作: 关注/取消关注/推送开关/分享
 */
public class TopicOpReq {
    private String topicId;
    private String uuid;
    /**
     * The push switch is an int that stays 0 unless set, so an operation that never sets it sends
     * 0.
     */
    private int push;

    public TopicOpReq(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }
}
