/*
 * Describes how stories are laid out on one page: a list of ItemLayout cells plus the page's total
 * height. Every size and position is a double relative to the page width, so placing a cell means
 * multiplying each value by the width in pixels.
 */
package com.jalmenia.service.entity.bean;

import java.util.List;

/**
 * 故事版面: totalHeight 为版面宽度的倍数
 */
public class StoryLayoutInfo {
    private List<ItemLayout> layoutInfo;
    /**
     * Example: on a page 1080 px wide, totalHeight 2.5 means a page 2700 px tall.
     */
    private double totalHeight;

    /**
     * 版面中的一格: infoType 0 为故事, 1 为链接(infoAndroidUrl); 位置和尺寸是版面宽度的倍数
     */
    public static class ItemLayout {
        /**
         * Only two kinds are named, and other values are stored as received.
         */
        private int infoType;
        /**
         * Used when infoType is 1; storyInfo holds the content when it is 0.
         */
        private String infoAndroidUrl;
        /**
         * Example: x 0.5 and width 0.5 on a 1080 px page put the cell at 540 px with a width of
         * 540 px.
         */
        private double x;
        private double y;
        private double width;
        private double height;
        /**
         * Margins use the same page-width units as x and y.
         */
        private double leftMargin;
        private double topMargin;
        private boolean showGif;
        /**
         * The nested StoryInfo for story cells; nothing here checks that it is set when infoType
         * is 0.
         */
        private StoryInfo storyInfo;

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public String getInfoAndroidUrl() {
            return infoAndroidUrl;
        }

        public void setInfoAndroidUrl(String infoAndroidUrl) {
            this.infoAndroidUrl = infoAndroidUrl;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getLeftMargin() {
            return leftMargin;
        }

        public void setLeftMargin(double leftMargin) {
            this.leftMargin = leftMargin;
        }

        public double getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(double topMargin) {
            this.topMargin = topMargin;
        }

        public boolean isShowGif() {
            return showGif;
        }

        public void setShowGif(boolean showGif) {
            this.showGif = showGif;
        }

        public StoryInfo getStoryInfo() {
            return storyInfo;
        }

        public void setStoryInfo(StoryInfo storyInfo) {
            this.storyInfo = storyInfo;
        }
    }

    public List<ItemLayout> getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(List<ItemLayout> layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public double getTotalHeight() {
        return totalHeight;
    }

    public void setTotalHeight(double totalHeight) {
        this.totalHeight = totalHeight;
    }
}
