/*
 * Collects the profile fields to change, either through the setters or through the nested Builder,
 * which fills one instance and hands it back from build. Fields left unset stay null.
 */
package com.jalmenia.service.entity.request;

/**
 * 修改个人资料
 */
public class ProfileModifyReq {
    private String nickname;
    private String imageUrl;
    private String introduction;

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

    /**
     * Each setter returns the builder so calls can be chained. build returns the same instance
     * every time, so setters called after build still change the request already handed out.
     */
    public static class Builder {
        private final ProfileModifyReq request = new ProfileModifyReq();

        /**
         * Named setNick, but it writes the nickname field through setNickname.
         */
        public Builder setNick(String nickname) {
            request.setNickname(nickname);
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            request.setImageUrl(imageUrl);
            return this;
        }

        public Builder setIntroduction(String introduction) {
            request.setIntroduction(introduction);
            return this;
        }

        public ProfileModifyReq build() {
            return request;
        }
    }
}
