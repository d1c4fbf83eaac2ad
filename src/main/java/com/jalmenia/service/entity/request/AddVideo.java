/*
 * Carries the fields of one video upload: name, tags, city and coordinates, privacy and
 * screen-mode flags, an activity id, cover and video location strings, and a duration. It is plain
 * data with getters and setters.
 */
package com.jalmenia.service.entity.request;

/**
 * 发布短视频
 */
public class AddVideo {
    private String videoName;
    /**
     * The getter returns the array itself and the setter keeps the caller's array, so later
     * changes to it show through.
     */
    private String[] tags;
    private String city;
    /**
     * The coordinates are strings, as in RequestBase, so no number format is enforced.
     */
    private String latitude;
    private String longitude;
    /**
     * These are int flags, and the class gives no meaning to their values.
     */
    private int isPrivate;
    private int screenMode;
    /**
     * Null when unset; nothing here requires it.
     */
    private String activityId;
    private String coverLocation;
    private String videoLocation;
    /**
     * A long with no unit fixed in this class; the value passes through unchanged.
     */
    private long duration;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getCoverLocation() {
        return coverLocation;
    }

    public void setCoverLocation(String coverLocation) {
        this.coverLocation = coverLocation;
    }

    public String getVideoLocation() {
        return videoLocation;
    }

    public void setVideoLocation(String videoLocation) {
        this.videoLocation = videoLocation;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
