/*
 * Plain data holder for one comment: its id and text, the author's id, nickname and image address,
 * and a creation time, with getters and setters only.
 */
package com.jalmenia.service.entity.bean;

/**
 * 视频评论
 */
public class CommentInfo {
    private String commentId;
    private String content;
    private String userId;
    private String nickname;
    private String userImage;
    /**
     * A long with no unit fixed in this class; it is stored and returned unchanged.
     */
    private long createTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
