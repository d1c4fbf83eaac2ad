/*
 * Holds one feedback message: its id, type, text, page address, a path, a progress value, a
 * creation time and an isSelf flag. Besides getters and setters it has no logic.
 */
package com.jalmenia.service.entity.bean;

/**
 * 意见反馈消息
 */
public class ContactInfo {
    private String messageId;
    private int messageType;
    private String content;
    private String pageUrl;
    private String path;
    /**
     * Starts at -1 rather than 0, so an object that was never given a progress can be told apart
     * from one at 0.
     */
    private int progress = -1;
    private long createTime;
    /**
     * An int flag kept as received; no value of it is interpreted here.
     */
    private int isSelf;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
