/*
 * Holds one user's profile: id, nickname, image address and introduction, plus the two int flags
 * isFollowed and isSelf.
 */
package com.jalmenia.service.entity.bean;

/**
 * 用户资料
 */
public class UserInfo {
    /**
     * All fields start as null or 0, and there is no constructor beyond the implicit one.
     */
    private String userId;
    private String nickname;
    private String imageUrl;
    private String introduction;
    /**
     * These are int flags, not booleans, and the class stores them without reading or checking
     * them.
     */
    private int isFollowed;
    private int isSelf;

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

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
}
