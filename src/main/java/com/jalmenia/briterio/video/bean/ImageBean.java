/*
 * Plain holder of one local image's fields, filled through setters and read through getters, with
 * no validation.
 */
package com.jalmenia.briterio.video.bean;

/**
 * 本地图片: one MediaStore image row.
 */
public class ImageBean {
    /**
     * Every field keeps its Java default (0 or null) until it is set, so an unset width, height or
     * size reads as 0.
     */
    private long id;
    private String title;
    /**
     * path is the value ImageSelectHolder hands to Glide to load the cell's thumbnail.
     */
    private String path;
    private String displayName;
    private String mimeType;
    private long size;
    private int width;
    private int height;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
