/*
 * Holds the push URL, video id and conversation id returned after a live broadcast is created;
 * they mirror the same-named fields in LiveAddInfo and stay null if absent.
 */
package com.jalmenia.service.entity.response;

public class LiveAddResp {
    private String pushUrl;
    private String videoId;
    private String conversationId;

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
