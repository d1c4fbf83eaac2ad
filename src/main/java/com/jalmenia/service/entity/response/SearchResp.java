/*
 * Holds the two result groups of a search, topics and videos, as separate lists; either may be
 * null or empty regardless of the other.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import java.util.List;

public class SearchResp {
    private List<TopicInfo> topics;
    private List<VideoInfo> videos;

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
