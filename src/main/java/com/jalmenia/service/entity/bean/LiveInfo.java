/*
 * Represents one live or recorded video as mutable fields, with status and screen-mode codes as
 * int constants, and moves it between Android components through Parcelable. It can be created
 * empty, from a Parcel, or from a LiveAddInfo. From a LiveAddInfo, each value is copied across
 * through its setter, and plain tag names are wrapped into SuggestionResp.Suggestion objects.
 * writeToParcel and the Parcel constructor handle the same fields in the same order, including a
 * String array and a typed list, and must be changed together.
 */
package com.jalmenia.service.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalmenia.service.entity.request.LiveAddInfo;
import com.jalmenia.service.entity.response.SuggestionResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频直播对象
 */

public class LiveInfo implements Parcelable {

    /**
     * 横屏
     */
    public static final int MODE_H = 0;
    /**
     * 竖屏
     */
    public static final int MODE_V = 1;

    /**
     * 通知
     */
    public static final int STATUS_NOTICE = 1;
    /**
     * 直播中断
     */
    public static final int STATUS_HOLD_ON = 2;
    /**
     * 正在直播
     */
    public static final int STATUS_LIVE = 3;
    /**
     * 直播结束
     */
    public static final int STATUS_END = 4;
    /**
     * 录播视频
     */
    public static final int STATUS_RECORD = 5;
    /**
     * 已删除
     */
    public static final int STATUS_DELETE = 6;
    /**
     * 云删除
     */
    public static final int STATUS_DELETE_REMOTE = 8;
    /**
     * 禁播
     */
    public static final int STATUS_FORBIDDEN = 7;
    /**
     * 短视频
     */
    public static final int STATUS_SHORT = 9;

    /**
     * Static lookup point Parcelable needs; rebuilding is left to the Parcel constructor, and
     * newArray yields an all-null array of the given size.
     */
    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
    /**
     * Plain int with no range check. The STATUS_* values are not in declaration order (FORBIDDEN
     * is 7, DELETE_REMOTE is 8) and none is 0, so a default-constructed object matches no status
     * constant.
     */
    private int status;
    // 直播名称
    private String videoName;

    /**
     * 视频id
     */
    private String videoId;

    // 直播简介
    private String introduction;
    // 直播封面
    private String videoCoverUrl;
    // 拉流地址
    private String pullUrl;
    /**
     * 推流地址
     */
    private String pushUrl;
    // 聊天室id
    private String conversationId;
    // 开始时间
    private long startTime;
    // 直播发布者ID
    private String hostId;
    // 直播发布者昵称
    private String hostName;
    // 直播发布者头像
    private String hostPicUrl;
    // 直播发布者简介
    private String hostIntro;
    // 直播时的观看人数
    private int watchNumber;
    // 点赞数
    private int likeNumber;
    /**
     * Undocumented int, separate from likeNumber; it is copied from LiveAddInfo.getLike and
     * parcelled between likeNumber and lastModifyTime.
     */
    private int like;
    // 最后修改时间
    private long lastModifyTime;
    /**
     * 直播时长
     */
    private String duration;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 市
     */
    private String city;
    /**
     * MODE_H:横屏，MODE_V:竖屏
     */
    private int screenMode;
    /**
     * 直播环境，100:非机保，200：机保
     */
    private int videoEnvironment;
    /**
     * 可见范围，0：公开，1：隐私
     */
    private int isPrivate;
    /**
     * 系统广场关联Id
     */
    private String[] itemId;
    /**
     * 话题ID
     */
    private String topicId;
    /**
     * 标签
     */
    private List<SuggestionResp.Suggestion> tags;

    /**
     * Leaves Strings, itemId and tags null and numbers 0, so screenMode starts as MODE_H.
     */
    public LiveInfo() {

    }

    /**
     * Copies each value through its setter; liveAddInfo must not be null, because the first getter
     * call would throw. Tags arrive as plain names and are rebuilt as Suggestion objects.
     */
    public LiveInfo(LiveAddInfo liveAddInfo) {
        this.setStatus(liveAddInfo.getStatus());
        this.setVideoName(liveAddInfo.getVideoName());
        this.setVideoId(liveAddInfo.getVideoId());
        this.setIntroduction(liveAddInfo.getIntroduction());
        this.setVideoCoverUrl(liveAddInfo.getVideoCoverUrl());
        this.setPullUrl(liveAddInfo.getPullUrl());
        this.setPushUrl(liveAddInfo.getPushUrl());
        this.setConversationId(liveAddInfo.getConversationId());
        this.setStartTime(liveAddInfo.getStartTime());
        this.setHostId(liveAddInfo.getHostId());
        this.setHostName(liveAddInfo.getHostName());
        this.setHostPicUrl(liveAddInfo.getHostPicUrl());
        this.setHostIntro(liveAddInfo.getHostIntro());
        this.setWatchNumber(liveAddInfo.getWatchNumber());
        this.setLikeNumber(liveAddInfo.getLikeNumber());
        this.setLike(liveAddInfo.getLike());
        this.setLastModifyTime(liveAddInfo.getLastModifyTime());
        this.setDuration(liveAddInfo.getDuration());
        this.setLongitude(liveAddInfo.getLongitude());
        this.setLatitude(liveAddInfo.getLatitude());
        this.setCity(liveAddInfo.getCity());
        this.setScreenMode(liveAddInfo.getScreenMode());
        this.setVideoEnvironment(liveAddInfo.getVideoEnvironment());
        this.setIsPrivate(liveAddInfo.getIsPrivate());
        this.setItemId(liveAddInfo.getItemId());
        this.setTopicId(liveAddInfo.getTopicId());
        // A null tag collection leaves tags null rather than an empty list, while an empty one
        // gives an empty list. For names ["a", "b"] the result is two Suggestions in that order.
        if (liveAddInfo.getTags() != null) {
            List<SuggestionResp.Suggestion> tags = new ArrayList<>();
            for (String tagName : liveAddInfo.getTags()) {
                tags.add(new SuggestionResp.Suggestion(tagName));
            }
            this.setTags(tags);
        }
    }

    /**
     * Reads in exactly the order and types writeToParcel used; Parcel stores no field names, so
     * one mismatch misreads every later field.
     */
    protected LiveInfo(Parcel in) {
        status = in.readInt();
        videoName = in.readString();
        videoId = in.readString();
        introduction = in.readString();
        videoCoverUrl = in.readString();
        pullUrl = in.readString();
        pushUrl = in.readString();
        conversationId = in.readString();
        startTime = in.readLong();
        hostId = in.readString();
        hostName = in.readString();
        hostPicUrl = in.readString();
        hostIntro = in.readString();
        watchNumber = in.readInt();
        likeNumber = in.readInt();
        like = in.readInt();
        lastModifyTime = in.readLong();
        duration = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        city = in.readString();
        screenMode = in.readInt();
        videoEnvironment = in.readInt();
        isPrivate = in.readInt();
        // createStringArray returns null when writeStringArray was given null, so itemId keeps its
        // null-ness across the round trip.
        itemId = in.createStringArray();
        topicId = in.readString();
        // Each tag is rebuilt by Suggestion.CREATOR; a list written as null comes back null.
        tags = in.createTypedArrayList(SuggestionResp.Suggestion.CREATOR);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; every field goes out in one fixed sequence that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(videoName);
        dest.writeString(videoId);
        dest.writeString(introduction);
        dest.writeString(videoCoverUrl);
        dest.writeString(pullUrl);
        dest.writeString(pushUrl);
        dest.writeString(conversationId);
        dest.writeLong(startTime);
        dest.writeString(hostId);
        dest.writeString(hostName);
        dest.writeString(hostPicUrl);
        dest.writeString(hostIntro);
        dest.writeInt(watchNumber);
        dest.writeInt(likeNumber);
        dest.writeInt(like);
        dest.writeLong(lastModifyTime);
        dest.writeString(duration);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(city);
        dest.writeInt(screenMode);
        dest.writeInt(videoEnvironment);
        dest.writeInt(isPrivate);
        // Writes a length and then each element, or a null marker for a null array, matching
        // createStringArray on the read side.
        dest.writeStringArray(itemId);
        dest.writeString(topicId);
        // writeTypedList asks each Suggestion to write itself and pairs with createTypedArrayList
        // on the read side.
        dest.writeTypedList(tags);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returned unchanged; a value such as 0 or 10 that matches no STATUS_* constant is kept and
     * parcelled like any other.
     */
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

    /**
     * The length is kept as a String, so no unit or format is enforced here.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Coordinates are Strings, so numeric use needs parsing, which fails on null or non-numeric
     * text.
     */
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

    /**
     * Only 0 and 1 have names (MODE_H, MODE_V); any other int is stored unchanged.
     */
    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    /**
     * Raw int; nothing here limits it to the values its field comment lists.
     */
    public int getVideoEnvironment() {
        return videoEnvironment;
    }

    public void setVideoEnvironment(int videoEnvironment) {
        this.videoEnvironment = videoEnvironment;
    }

    /**
     * Raw int flag with no boolean helper or range check.
     */
    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Returns the held array itself, so changes a caller makes to its elements show up in this
     * object.
     */
    public String[] getItemId() {
        return itemId;
    }

    /**
     * Keeps the reference it is given rather than a copy.
     */
    public void setItemId(String[] itemId) {
        this.itemId = itemId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    /**
     * Returns the held list, or null when no tags were set, so iterating it needs a null check.
     */
    public List<SuggestionResp.Suggestion> getTags() {
        return tags;
    }

    /**
     * Stores the list reference as given; the LiveAddInfo constructor passes a freshly built
     * ArrayList here.
     */
    public void setTags(List<SuggestionResp.Suggestion> tags) {
        this.tags = tags;
    }
}
