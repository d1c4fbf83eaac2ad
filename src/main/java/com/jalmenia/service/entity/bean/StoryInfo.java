/*
 * Holds one story together with its magazine: the magazine id, name and logo, the story id, title,
 * image and gif addresses, an index, and a list of StoryClipInfo clips. It only stores values, and
 * StoryLayoutInfo.ItemLayout refers to it through storyInfo.
 */
package com.jalmenia.service.entity.bean;

import java.util.List;

/**
 * 故事
 */
public class StoryInfo {
    private String magazineId;
    private String magazineName;
    private String magazineLogo;
    private String storyId;
    private String storyTitle;
    private String storyImageUrl;
    private String storyGifUrl;
    /**
     * A String, not a number, so it is returned exactly as received and must be parsed first
     * before any numeric ordering.
     */
    private String storyIndex;
    /**
     * Null until set; the getter hands out the stored list, not a copy.
     */
    private List<StoryClipInfo> clipList;

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    public String getMagazineLogo() {
        return magazineLogo;
    }

    public void setMagazineLogo(String magazineLogo) {
        this.magazineLogo = magazineLogo;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStoryImageUrl() {
        return storyImageUrl;
    }

    public void setStoryImageUrl(String storyImageUrl) {
        this.storyImageUrl = storyImageUrl;
    }

    public String getStoryGifUrl() {
        return storyGifUrl;
    }

    public void setStoryGifUrl(String storyGifUrl) {
        this.storyGifUrl = storyGifUrl;
    }

    public String getStoryIndex() {
        return storyIndex;
    }

    public void setStoryIndex(String storyIndex) {
        this.storyIndex = storyIndex;
    }

    public List<StoryClipInfo> getClipList() {
        return clipList;
    }

    public void setClipList(List<StoryClipInfo> clipList) {
        this.clipList = clipList;
    }
}
