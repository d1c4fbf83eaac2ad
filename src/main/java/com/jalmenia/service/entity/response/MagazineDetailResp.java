/*
 * Magazine detail response: name, logo, intro, cover URL, its list of stories, and a paging flag.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.StoryInfo;

import java.util.List;

public class MagazineDetailResp {

    /**
     * magazineId : 19
     * magazineName : 三庆
     * magazineLogo : http://**
     * magazineIntro : 这是XXXX这是XXXX这是XXXX这是XXXX
     * magazineCoverUrl : http://**
     * storyList : [{"storyId":"64","magazineId":"20","storyName":"测试标题文字","storyMaterialName":"2本期出","storyMaterialUrl":"http://**","storyTemplate":"267","isread":"0/1","storyurl":"SXD20181228046/dzwz_story_template/P028/index.html"}]
     * hasMore : 0
     */

    private String magazineId;
    private String magazineName;
    private String magazineLogo;
    private String magazineIntro;
    private String magazineCoverUrl;
    /**
     * The payload sends hasMore as 0 or 1. It is stored as an int, but the accessors work in
     * booleans.
     */
    private int hasMore;
    /**
     * storyList stays null when the payload has no storyList key, so callers see null rather than
     * an empty list.
     */
    private List<StoryInfo> storyList;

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

    public String getMagazineIntro() {
        return magazineIntro;
    }

    public void setMagazineIntro(String magazineIntro) {
        this.magazineIntro = magazineIntro;
    }

    public String getMagazineCoverUrl() {
        return magazineCoverUrl;
    }

    public void setMagazineCoverUrl(String magazineCoverUrl) {
        this.magazineCoverUrl = magazineCoverUrl;
    }

    public List<StoryInfo> getStoryList() {
        return storyList;
    }

    public void setStoryList(List<StoryInfo> storyList) {
        this.storyList = storyList;
    }

    /**
     * Only 1 maps to true. 0 and any other value mean there is no further page.
     */
    public boolean isHasMore() {
        return hasMore == 1;
    }

    /**
     * This writes back the payload form, so setHasMore(true) stores 1 and isHasMore() then returns
     * true.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore ? 1 : 0;
    }

}
