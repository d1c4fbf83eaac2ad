/*
 * Returns a top background value together with a list of BannerInfo images. The field names keep
 * their underscore form, and the accessors copy that form, such as getTop_background.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.BannerInfo;

import java.util.List;

/**
 * banner列表返回
 */
public class BannerListResp {
    private String top_background;
    private List<BannerInfo> images;

    public String getTop_background() {
        return top_background;
    }

    public void setTop_background(String top_background) {
        this.top_background = top_background;
    }

    public List<BannerInfo> getImages() {
        return images;
    }

    public void setImages(List<BannerInfo> images) {
        this.images = images;
    }
}
