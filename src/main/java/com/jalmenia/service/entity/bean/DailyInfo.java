/*
 * Describes one daily card, which is either a video card or a topic card, told apart by type. A
 * card can be built from a TopicInfo or a VideoInfo, with each constructor filling only the fields
 * that source has, or it can be filled through setters. Parcelable support writes all eleven
 * fields in a fixed order and reads them back in the same order through CREATOR.
 */
package com.jalmenia.service.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日卡片: type 1 为视频卡片, 2 为话题卡片
 */
public class DailyInfo implements Parcelable {
    /**
     * Set only through setCardId; neither converting constructor fills it, so cards built from a
     * topic or a video have a null cardId.
     */
    private String cardId;
    private String title;
    private String depiction;
    private String coverUrl;
    private String videoId;
    private String videoName;
    private String videoDuration;
    private String topicId;
    private String topicName;
    /**
     * An int count copied from either source object, and 0 when unset.
     */
    private int topicVideoCount;
    /**
     * Defaults to 0 in the no-argument constructor. That value matches neither TYPE_VIDEO nor
     * TYPE_TOPIC, so isVideo is false until type is set.
     */
    private int type;

    public DailyInfo() {
    }

    /**
     * The reading order must match writeToParcel line for line: nine strings, then
     * topicVideoCount, then type.
     */
    protected DailyInfo(Parcel in) {
        cardId = in.readString();
        title = in.readString();
        depiction = in.readString();
        coverUrl = in.readString();
        videoId = in.readString();
        videoName = in.readString();
        videoDuration = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        topicVideoCount = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeString(title);
        dest.writeString(depiction);
        dest.writeString(coverUrl);
        dest.writeString(videoId);
        dest.writeString(videoName);
        dest.writeString(videoDuration);
        dest.writeString(topicId);
        dest.writeString(topicName);
        dest.writeInt(topicVideoCount);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyInfo> CREATOR = new Creator<DailyInfo>() {
        @Override
        public DailyInfo createFromParcel(Parcel in) {
            return new DailyInfo(in);
        }

        @Override
        public DailyInfo[] newArray(int size) {
            return new DailyInfo[size];
        }
    };

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TOPIC = 2;

    /**
     * A topic card made from a topic.
     */
    public DailyInfo(TopicInfo topic) {
        // Leaves videoId, videoName, videoDuration and cardId null, and both title and topicName
        // take the topic's name.
        type = TYPE_TOPIC;
        title = topic.getTopicName();
        depiction = topic.getTopicIntro();
        coverUrl = topic.getTopicCoverUrl();
        topicId = topic.getTopicId();
        topicName = topic.getTopicName();
        topicVideoCount = topic.getTopicVideoCount();
    }

    /**
     * A video card made from a video.
     */
    public DailyInfo(VideoInfo video) {
        type = TYPE_VIDEO;
        // The card title is the video's topic name, not videoName; videoName is kept in its own
        // field.
        title = video.getTopicName();
        depiction = video.getVideoIntro();
        coverUrl = video.getVideoCoverUrl();
        videoId = video.getVideoId();
        videoName = video.getVideoName();
        videoDuration = video.getVideoDuration();
        topicId = video.getTopicId();
        topicName = video.getTopicName();
        // All the topic fields are copied too, so a video card also carries its topic.
        topicVideoCount = video.getTopicVideoCount();
    }

    /**
     * Any type other than 1 counts as not a video, including 0 for a card whose type was never
     * set.
     */
    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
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

    public int getTopicVideoCount() {
        return topicVideoCount;
    }

    public void setTopicVideoCount(int topicVideoCount) {
        this.topicVideoCount = topicVideoCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
