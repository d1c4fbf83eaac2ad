/*
 * Holds one activity record as mutable fields with getters and setters, and moves it between
 * Android components through Parcelable. writeToParcel writes every field in one fixed order, and
 * CREATOR rebuilds the object by handing the Parcel to the protected constructor, which reads them
 * back in that same order, so the two lists must stay aligned. The int ACTIVITY_TYPE_* codes and
 * the String status codes sit beside the fields as named values. No method here checks a field
 * against them, and every setter stores its argument unchanged.
 */
package com.jalmenia.service.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动信息
 */
public class ActivityInfo implements Parcelable {

    // 活动类型
    /**
     * 普通活动
     */
    public static final int ACTIVITY_TYPE_NORMAL = 0;
    /**
     * 加入活动
     */
    public static final int ACTIVITY_TYPE_JOIN = 1;
    /**
     * 销售活动
     */
    public static final int ACTIVITY_TYPE_SELL = 2;
    /**
     * 众筹活动
     */
    public static final int ACTIVITY_TYPE_RAISE = 3;
    /**
     * 直播活动
     */
    public static final int ACTIVITY_TYPE_LIVE = 4;

    // 活动状态
    /**
     * 进行中
     */
    public static final String ACTIVITY_STATUS_CONTINUE = "0";
    /**
     * 已结束
     */
    public static final String ACTIVITY_STATUS_TIMEOUT = "1";
    /**
     * 已取消
     */
    public static final String ACTIVITY_STATUS_CANCEL = "2";

    // 活动直播状态
    /**
     * 直播未开始
     */
    public static final String TITLE_STATUS_UNSTART = "0";
    /**
     * 直播准备中
     */
    public static final String TITLE_STATUS_REDAY = "1";
    /**
     * 直播中
     */
    public static final String TITLE_STATUS_LIVE = "2";
    /**
     * 直播被中断
     */
    public static final String TITLE_STATUS_CANCEL = "3";
    /**
     * 直播未直播
     */
    public static final String TITLE_STATUS_NOLIVE = "4";
    /**
     * 直播已关闭
     */
    public static final String TITLE_STATUS_END = "5";


    // 筹款状态
    /**
     * 筹款进行中
     */
    public static final String RAISE_STATUS_CONTINUE = "1";
    /**
     * 筹款成功
     */
    public static final String RAISE_STATUS_SUCCESS = "2";
    /**
     * 筹款失败，未达目标金额
     */
    public static final String RAISE_STATUS_FAILED = "3";
    /**
     * 未筹款
     */
    public static final String RAISE_STATUS_WATI = "4";

    /**
     * Parcelable lookup point: the framework finds this static field by name to rebuild instances.
     * createFromParcel leaves all reading to the Parcel constructor, and newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    /**
     * 活动ID
     */
    private String activityId;
    /**
     * 活动标题
     */
    private String title;
    /**
     * 封面图片url
     */
    private String coverImageUrl;
    /**
     * 活动描述
     */
    private String depiction;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 地点
     */
    private String place;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 直播时间点（活动开始时间）
     */
    private long liveTime;
    /**
     * 追踪人数
     */
    private String followers;
    /**
     * 众筹ID
     */
    private String crowdfundingId;
    /**
     * 筹款状态
     */
    private String crowdfundingStatus;
    /**
     * 活动状态
     */
    private String activityStatus;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户头像
     */
    private String imageUrl;
    /**
     * 视频ID
     */
    private String videoId;
    /**
     * 视频状态
     */
    private String videoStatus;
    /**
     * 标签ID
     */
    private String tagId;
    /**
     * 标签名称
     */
    private String tagName;
    /**
     * 类别ID
     */
    private String categoryId;
    /**
     * 类别名称
     */
    private String categoryName;
    /**
     * 目标金额
     */
    private double budget;
    /**
     * 已筹款额
     */
    private double raised;
    /**
     * 活动结束时间
     */
    private long endTime;
    /**
     * 参与人数
     */
    private String participant;
    /**
     * 是否已关注，1-已关注
     */
    private int isFollowed;
    /**
     * Undocumented flag kept as a String rather than an int like isFollowed or isSelf, so it is
     * parcelled with writeString and readString and may be null.
     */
    private String isStaging;
    /**
     * 直播状态
     */
    private String titleStatus;
    /**
     * 是否当前用户，1-是
     */
    private int isSelf;
    /**
     * 活动类型
     */
    private int activityType;
    /**
     * 报名人数上限
     */
    private int applyLimit;
    /**
     * 报名人数
     */
    private int applyNumber;
    /**
     * 是否已报名，1-已报名
     */
    private int isApplied;
    /**
     * 是否直播中
     */
    private int ifLive;

    /**
     * Leaves every String null and every number 0, so a fresh object reports activityType
     * ACTIVITY_TYPE_NORMAL, budget 0.0 and isFollowed 0 until the setters run.
     */
    public ActivityInfo() {

    }

    /**
     * Reads fields strictly in the order and types writeToParcel wrote them. A Parcel carries no
     * field names, so inserting, dropping or retyping one field here without the same change there
     * misreads every value after it.
     */
    protected ActivityInfo(Parcel in) {
        activityId = in.readString();
        title = in.readString();
        coverImageUrl = in.readString();
        depiction = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        place = in.readString();
        address = in.readString();
        // liveTime is a long between Strings; reading it with readInt would leave four bytes
        // unread and misplace followers and everything after it.
        liveTime = in.readLong();
        followers = in.readString();
        crowdfundingId = in.readString();
        crowdfundingStatus = in.readString();
        activityStatus = in.readString();
        userId = in.readString();
        nickname = in.readString();
        imageUrl = in.readString();
        videoId = in.readString();
        videoStatus = in.readString();
        tagId = in.readString();
        tagName = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        // budget precedes raised on both the read and the write side; since both are doubles,
        // swapping only one side would silently exchange the two amounts.
        budget = in.readDouble();
        raised = in.readDouble();
        endTime = in.readLong();
        participant = in.readString();
        isFollowed = in.readInt();
        // isStaging is read as a String between two int flags, mirroring writeString in
        // writeToParcel.
        isStaging = in.readString();
        titleStatus = in.readString();
        isSelf = in.readInt();
        activityType = in.readInt();
        applyLimit = in.readInt();
        applyNumber = in.readInt();
        isApplied = in.readInt();
        // ifLive is the last value on both sides, so a new field appended after it in both methods
        // leaves the existing positions untouched.
        ifLive = in.readInt();
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content this bit mask describes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Null Strings are written with a null marker and come back as null from
     * readString, so unset text fields survive the round trip, while primitives travel as their
     * current values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityId);
        dest.writeString(title);
        dest.writeString(coverImageUrl);
        dest.writeString(depiction);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(place);
        dest.writeString(address);
        dest.writeLong(liveTime);
        dest.writeString(followers);
        dest.writeString(crowdfundingId);
        dest.writeString(crowdfundingStatus);
        dest.writeString(activityStatus);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(imageUrl);
        dest.writeString(videoId);
        dest.writeString(videoStatus);
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeDouble(budget);
        dest.writeDouble(raised);
        dest.writeLong(endTime);
        dest.writeString(participant);
        dest.writeInt(isFollowed);
        dest.writeString(isStaging);
        dest.writeString(titleStatus);
        dest.writeInt(isSelf);
        dest.writeInt(activityType);
        dest.writeInt(applyLimit);
        dest.writeInt(applyNumber);
        dest.writeInt(isApplied);
        dest.writeInt(ifLive);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    /**
     * Coordinates are stored as text, so numeric use needs parsing, which fails on null or
     * non-numeric values; nothing here validates them.
     */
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

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * A long returned with no unit conversion; 0 means it was never set or was parcelled as 0.
     */
    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getCrowdfundingId() {
        return crowdfundingId;
    }

    public void setCrowdfundingId(String crowdfundingId) {
        this.crowdfundingId = crowdfundingId;
    }

    /**
     * Returned as stored with no check against the RAISE_STATUS_* codes, which start at "1" rather
     * than "0" like the other status groups. An unset field is null, so comparing with
     * RAISE_STATUS_SUCCESS.equals(value) avoids a NullPointerException.
     */
    public String getCrowdfundingStatus() {
        return crowdfundingStatus;
    }

    public void setCrowdfundingStatus(String crowdfundingStatus) {
        this.crowdfundingStatus = crowdfundingStatus;
    }

    /**
     * Returned unchanged with no mapping to the ACTIVITY_STATUS_* Strings; as with every status
     * code here, matching needs equals, not ==.
     */
    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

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

    /**
     * budget and raised are independent doubles: nothing here keeps raised at or below budget or
     * derives a progress ratio. Both default to 0.0, so raised / budget on an unset object yields
     * NaN.
     */
    public double getBudget() {
        return budget;
    }

    public void setBudget(double budget) {
        this.budget = budget;
    }

    public double getRaised() {
        return raised;
    }

    public void setRaised(double raised) {
        this.raised = raised;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * participant, like followers, is a count held as a String, so arithmetic on it needs a null
     * check and parsing first.
     */
    public String getParticipant() {
        return participant;
    }

    public void setParticipant(String participant) {
        this.participant = participant;
    }

    /**
     * Raw int flag with no boolean helper in this class, so testing it means comparing the value
     * with 1.
     */
    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getIsStaging() {
        return isStaging;
    }

    public void setIsStaging(String isStaging) {
        this.isStaging = isStaging;
    }

    /**
     * Returned as stored; the TITLE_STATUS_* codes run from "0" to "5", and nothing here restricts
     * the field to them.
     */
    public String getTitleStatus() {
        return titleStatus;
    }

    public void setTitleStatus(String titleStatus) {
        this.titleStatus = titleStatus;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    /**
     * Int code returned unchanged; a value outside 0 to 4 is stored and parcelled as readily as
     * the ACTIVITY_TYPE_* ones.
     */
    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getApplyLimit() {
        return applyLimit;
    }

    public void setApplyLimit(int applyLimit) {
        this.applyLimit = applyLimit;
    }

    public int getApplyNumber() {
        return applyNumber;
    }

    /**
     * Stores the count as given, with no comparison against applyLimit, so a value above the limit
     * is kept.
     */
    public void setApplyNumber(int applyNumber) {
        this.applyNumber = applyNumber;
    }

    public int getIsApplied() {
        return isApplied;
    }

    public void setIsApplied(int isApplied) {
        this.isApplied = isApplied;
    }

    /**
     * Raw int like the other flags here; nothing in this class derives it from titleStatus, and
     * each is set on its own.
     */
    public int getIfLive() {
        return ifLive;
    }

    public void setIfLive(int ifLive) {
        this.ifLive = ifLive;
    }
}
