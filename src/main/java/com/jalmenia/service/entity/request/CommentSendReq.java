/*
 * Pairs a video id with the comment text to post. Both are set by the constructor and can be
 * replaced later, and nothing rejects empty or null text.
 */
package com.jalmenia.service.entity.request;

/**
 * 发送评论
 */
public class CommentSendReq {
    private String videoId;
    private String content;

    public CommentSendReq(String videoId, String content) {
        this.videoId = videoId;
        this.content = content;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
