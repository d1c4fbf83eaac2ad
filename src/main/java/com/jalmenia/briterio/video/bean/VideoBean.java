/*
 * Mutable carrier of a local video's id, name, path, size and duration, and of the topic and
 * activity it is published under, passed between screens as a Parcelable. Fields start at their
 * defaults and are set one at a time through setters. The Parcel constructor and writeToParcel
 * move every field in one fixed order.
 */
package com.jalmenia.briterio.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地视频: a video file on the device (picked, trimmed or recorded) on its way to publishing.
 * Duration is in milliseconds.
 */
public class VideoBean implements Parcelable {
    private long id;
    private String name;
    private String path;
    private int width;
    private int height;
    private long duration;
    /**
     * topic, topicId and activityId may stay null; writeString and readString carry null through,
     * so they come back as null.
     */
    private String topic;
    private String topicId;
    private String activityId;

    /**
     * No-argument constructor for building a bean field by field before it is parcelled.
     */
    public VideoBean() {
    }

    /**
     * Reads must follow writeToParcel exactly in order and type: id, name, path, width, height,
     * duration, topic, topicId, activityId. A field added to only one side shifts every read after
     * it.
     */
    protected VideoBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        topic = in.readString();
        topicId = in.readString();
        activityId = in.readString();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // duration is a long and goes through writeLong, while width and height are ints written
        // with writeInt; the Parcel constructor must use the same widths.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(topic);
        dest.writeString(topicId);
        dest.writeString(activityId);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
