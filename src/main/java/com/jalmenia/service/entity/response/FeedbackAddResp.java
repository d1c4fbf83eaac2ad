/*
 * Holds the id given to a feedback message once it has been added.
 */
package com.jalmenia.service.entity.response;

public class FeedbackAddResp {
    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
