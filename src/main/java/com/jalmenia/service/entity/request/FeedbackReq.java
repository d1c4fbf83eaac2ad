/*
 * Holds feedback text and its numeric type. The type stays 0 until set, so a caller reporting a
 * specific kind of problem must set it explicitly.
 */
package com.jalmenia.service.entity.request;

/**
 * 意见反馈, type 3 为播放错误
 */
public class FeedbackReq {
    private String message;
    private int type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
