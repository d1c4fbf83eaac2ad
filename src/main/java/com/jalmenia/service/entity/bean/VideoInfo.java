/*
 * Holds one video's metadata, counters and per-user flags, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes all 23 fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order. Equality and
 * hashing both depend on videoId alone. Two objects with the same id but different counts, flags
 * or paths therefore count as the same video in sets, maps and list lookups. The int fields
 * favorite and watched are turned into booleans by isFavorite and isWatched.
 */
package com.jalmenia.service.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频对象
 */
public class VideoInfo implements Parcelable {
    /**
     * The video id is the object's identity: equals and hashCode read this field and ignore every
     * other one.
     */
    private String videoId;
    private String videoName;
    private String videoCoverUrl;
    private String videoIntro;
    private String videoPlayUrl;
    /**
     * Play, share and favor counts are plain ints that this class stores as given, with no range
     * checks.
     */
    private int videoPlayCount;
    private int videoShareCount;
    private int videoFavorCount;// 收藏
    /**
     * The duration is kept as text, and nothing in this class parses or validates it.
     */
    private String videoDuration;
    private int videoResolution;
    private String originalSource;
    private String originalPageUrl;
    private String userId;
    /**
     * A value of 1 means the video is favorited; isFavorite returns false for every other value,
     * such as 0 or 2.
     */
    private int favorite;
    private String topicId;
    private String topicName;
    /**
     * Uses the same rule as favorite: isWatched returns true only for 1.
     */
    private int watched;
    private long createTime;
    private int topicVideoCount;
    private String uuid;
    /**
     * Kept as a raw int; unlike favorite and watched, no boolean helper reads it.
     */
    private int followed;
    /**
     * Local file of the video, when it has been downloaded.
     */
    private String videoPath;
    private long dailyDate;

    /**
     * Leaves every String null and every number 0 until the setters or a deserializer fill them
     * in.
     */
    public VideoInfo() {
    }

    /**
     * Reads each field with the same type and in the same position that writeToParcel wrote it. If
     * a field is added, removed or moved on only one side, every later read falls out of step; for
     * example, a String read where a long was written would corrupt dailyDate and the fields
     * before it.
     */
    protected VideoInfo(Parcel in) {
        videoId = in.readString();
        videoName = in.readString();
        videoCoverUrl = in.readString();
        videoIntro = in.readString();
        videoPlayUrl = in.readString();
        videoPlayCount = in.readInt();
        videoShareCount = in.readInt();
        videoFavorCount = in.readInt();
        videoDuration = in.readString();
        videoResolution = in.readInt();
        originalSource = in.readString();
        originalPageUrl = in.readString();
        userId = in.readString();
        favorite = in.readInt();
        topicId = in.readString();
        topicName = in.readString();
        watched = in.readInt();
        createTime = in.readLong();
        topicVideoCount = in.readInt();
        uuid = in.readString();
        followed = in.readInt();
        videoPath = in.readString();
        dailyDate = in.readLong();
    }

    /**
     * Android calls this factory to unparcel single VideoInfo objects and arrays; createFromParcel
     * hands the Parcel to the protected constructor above.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Writes fields in the order the Parcel constructor reads them, and ignores flags. Null
     * Strings are allowed, because Parcel.writeString records null and readString gives it back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(videoName);
        dest.writeString(videoCoverUrl);
        dest.writeString(videoIntro);
        dest.writeString(videoPlayUrl);
        dest.writeInt(videoPlayCount);
        dest.writeInt(videoShareCount);
        dest.writeInt(videoFavorCount);
        dest.writeString(videoDuration);
        dest.writeInt(videoResolution);
        dest.writeString(originalSource);
        dest.writeString(originalPageUrl);
        dest.writeString(userId);
        dest.writeInt(favorite);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeInt(watched);
        dest.writeLong(createTime);
        dest.writeInt(topicVideoCount);
        dest.writeString(uuid);
        dest.writeInt(followed);
        dest.writeString(videoPath);
        dest.writeLong(dailyDate);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares only videoIds, so an updated copy of a video matches the older copy already stored
     * in a collection.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof VideoInfo && getVideoId().equals(((VideoInfo) obj).getVideoId());
    }

    /**
     * Hashes only videoId, to stay consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return videoId == null ? 0 : videoId.hashCode();
    }

    public boolean isFavorite() {
        return favorite == 1;
    }

    public boolean isWatched() {
        return watched == 1;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoIntro() {
        return videoIntro;
    }

    public void setVideoIntro(String videoIntro) {
        this.videoIntro = videoIntro;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public void setVideoPlayUrl(String videoPlayUrl) {
        this.videoPlayUrl = videoPlayUrl;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public int getVideoShareCount() {
        return videoShareCount;
    }

    public void setVideoShareCount(int videoShareCount) {
        this.videoShareCount = videoShareCount;
    }

    public int getVideoFavorCount() {
        return videoFavorCount;
    }

    public void setVideoFavorCount(int videoFavorCount) {
        this.videoFavorCount = videoFavorCount;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    public String getOriginalSource() {
        return originalSource;
    }

    public void setOriginalSource(String originalSource) {
        this.originalSource = originalSource;
    }

    public String getOriginalPageUrl() {
        return originalPageUrl;
    }

    public void setOriginalPageUrl(String originalPageUrl) {
        this.originalPageUrl = originalPageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTopicVideoCount() {
        return topicVideoCount;
    }

    public void setTopicVideoCount(int topicVideoCount) {
        this.topicVideoCount = topicVideoCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDailyDate() {
        return dailyDate;
    }

    public void setDailyDate(long dailyDate) {
        this.dailyDate = dailyDate;
    }
}
