/*
 * Holds login parameters in public fields. One constructor fills phone and passcode, another fills
 * only the third-party code, and the remaining fields are assigned directly because they are
 * public.
 */
package com.jalmenia.service.entity.request;

/**
 * 用户登录输入参数
 */
public class LoginRequest {

    /**
     * 用户手机号码
     */
    public String phone;
    /**
     * 密码
     */
    public String passcode;

    /**
     * 微信等第三方登录授权码
     */
    public String code;

    /**
     * ing uid
     */
    public String uid;

    /**
     * ing token
     */
    public String token;

    /**
     * 微信等第三方登录openId
     */
    public String openId;

    /**
     * 微信等第三方登录登录accessToken
     */
    public String accessToken;

    /**
     * Leaves every field null, for callers who set only the fields their login method needs.
     */
    public LoginRequest() {
    }

    public LoginRequest(String phone, String passcode) {
        this.phone = phone;
        this.passcode = passcode;
    }

    public LoginRequest(String code) {
        this.code = code;
    }

}
