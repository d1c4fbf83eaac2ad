/*
 * Plain data holder for one category: an id, a name, an English name, a cover image address and an
 * int flag, each with a getter and setter. It has no logic of its own.
 */
package com.jalmenia.service.entity.bean;

/**
 * 话题分类
 */
public class CategoryInfo {
    private String categoryId;
    private String categoryName;
    private String categoryEnglish;
    private String categoryCoverUrl;
    /**
     * An int, not a boolean, returned exactly as stored with no check of its value.
     */
    private int isDefault;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryEnglish() {
        return categoryEnglish;
    }

    public void setCategoryEnglish(String categoryEnglish) {
        this.categoryEnglish = categoryEnglish;
    }

    public String getCategoryCoverUrl() {
        return categoryCoverUrl;
    }

    public void setCategoryCoverUrl(String categoryCoverUrl) {
        this.categoryCoverUrl = categoryCoverUrl;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
