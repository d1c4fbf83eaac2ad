/*
 * Holds the query for one page of a video's comments. All three values are fixed by the
 * constructor, and the setters let a caller reuse the same object for the next page.
 */
package com.jalmenia.service.entity.request;

/**
 * 评论列表: pageId 从0开始, timestamp 为刷新时的服务器时间
 */
public class CommentListReq {
    private String videoId;
    private int pageId;
    private int timestamp;

    public CommentListReq(String videoId, int pageId, int timestamp) {
        this.videoId = videoId;
        // No range check is made, so a negative page number is stored as given.
        this.pageId = pageId;
        this.timestamp = timestamp;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
