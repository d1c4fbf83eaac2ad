/*
 * Pairs a token with a type string, both set by the constructor and changeable through the
 * setters.
 */
package com.jalmenia.service.entity.bean;

/**
 * 推送注册id, type 为 "umeng" 或 "xiaomi"
 */
public class PushId {
    private String token;
    private String type;

    /**
     * Neither value is checked, and nulls are stored as given.
     */
    public PushId(String token, String type) {
        this.token = token;
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
