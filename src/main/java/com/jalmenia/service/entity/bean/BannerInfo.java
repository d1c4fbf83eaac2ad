/*
 * Holds one banner's image address in the snake_case field image_url.
 */
package com.jalmenia.service.entity.bean;

/**
 * banner图片
 */
public class BannerInfo {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
