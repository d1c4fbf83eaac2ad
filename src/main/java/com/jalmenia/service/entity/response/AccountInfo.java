/*
 * Holds the signed-in account: session ids, profile fields, identity level and linked social
 * account ids. isLogin and isVip are the only derived values. Both read fields that the setters
 * fill, so their answers change as soon as a setter replaces the token or the identity.
 */
package com.jalmenia.service.entity.response;

/**
 * 登录账号
 */
public class AccountInfo {
    /**
     * sid and token are separate fields, and only token decides isLogin, so an account with a sid
     * but no token still reads as logged out.
     */
    private String sid;
    private String token;
    private String userId;
    private String nickname;
    private String imageUrl;
    private String introduction;
    private int identity;
    private int isNew;
    private String phone;
    private String wechat;
    private String weibo;
    private String qq;

    /**
     * This is the only identity value named here; any other number, including the default 0, makes
     * isVip false.
     */
    public static final int IDENTITY_VIP = 1;

    /**
     * Logged in while a login token is held.
     */
    public boolean isLogin() {
        // Worked cases: null gives false, an empty string gives false, and any string of one or
        // more characters gives true. The token's content is never checked.
        return token != null && token.length() > 0;
    }

    public boolean isVip() {
        return identity == IDENTITY_VIP;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
