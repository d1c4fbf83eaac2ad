/*
 * Groups a video id, a topic id and an int like flag as public mutable fields.
 */
package com.jalmenia.briterio.event;

public class VideoLikeEvent {

    public String videoId;
    public String topicId;
    public int isLike;

    public VideoLikeEvent(String videoId, String topicId, int isLike) {
        this.videoId = videoId;
        this.topicId = topicId;
        this.isLike = isLike;
    }
}
