/*
 * Mutable holder for everything a create-or-edit request can carry: identity, descriptive text,
 * stream endpoints, host details, counters, location, display flags, item ids and tag names. Every
 * member is a plain field with a getter and setter, and nothing is validated or derived. Unset
 * ints and longs therefore stay 0 and unset references stay null. The two arrays are stored and
 * returned by reference, so a caller that edits an array after setting it also changes this
 * object.
 */
package com.jalmenia.service.entity.request;

/**
 * 创建/编辑直播与预告: LiveInfo 的字段, 标签为标签名数组
 */
public class LiveAddInfo {
    /**
     * Numeric state code with no constants defined in this class, so the caller supplies its
     * meaning.
     */
    private int status;
    private String videoName;
    private String videoId;
    private String introduction;
    private String videoCoverUrl;
    /**
     * The pull and push endpoints travel together, but nothing here ties them to each other or
     * checks their format.
     */
    private String pullUrl;
    private String pushUrl;
    private String conversationId;
    /**
     * Held as a long, unlike the int timestamps in CommentListReq and AutoLoginInfo; the unit is
     * not fixed by this class.
     */
    private long startTime;
    private String hostId;
    private String hostName;
    private String hostPicUrl;
    private String hostIntro;
    /**
     * Counters default to 0 when a caller leaves them unset, which cannot be told apart from a
     * real zero.
     */
    private int watchNumber;
    private int likeNumber;
    /**
     * A separate int from likeNumber; the two are never reconciled or derived from each other
     * here.
     */
    private int like;
    private long lastModifyTime;
    /**
     * Kept as text rather than a number, so no arithmetic or unit conversion happens on it here.
     */
    private String duration;
    /**
     * Coordinates are strings, so precision and formatting are kept exactly as the caller wrote
     * them and are never parsed.
     */
    private String longitude;
    private String latitude;
    private String city;
    private int screenMode;
    private int videoEnvironment;
    /**
     * An int flag rather than a boolean; any value, not only 0 or 1, is stored as given.
     */
    private int isPrivate;
    /**
     * Despite the singular name this holds several ids, and the caller's array itself is kept, not
     * a copy.
     */
    private String[] itemId;
    private String topicId;
    private String[] tags;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostPicUrl() {
        return hostPicUrl;
    }

    public void setHostPicUrl(String hostPicUrl) {
        this.hostPicUrl = hostPicUrl;
    }

    public String getHostIntro() {
        return hostIntro;
    }

    public void setHostIntro(String hostIntro) {
        this.hostIntro = hostIntro;
    }

    public int getWatchNumber() {
        return watchNumber;
    }

    public void setWatchNumber(int watchNumber) {
        this.watchNumber = watchNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public int getVideoEnvironment() {
        return videoEnvironment;
    }

    public void setVideoEnvironment(int videoEnvironment) {
        this.videoEnvironment = videoEnvironment;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String[] getItemId() {
        return itemId;
    }

    public void setItemId(String[] itemId) {
        this.itemId = itemId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getTags.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
