/*
 * Pairs a video's detail, as a VideoInfo, with the detail of its topic, as a TopicInfo. Either
 * part stays null if it is never set.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;
import com.jalmenia.service.entity.bean.VideoInfo;

public class VideoDetailResp {
    private VideoInfo videoDetail;
    private TopicInfo topicDetail;

    public VideoInfo getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(VideoInfo videoDetail) {
        this.videoDetail = videoDetail;
    }

    public TopicInfo getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicInfo topicDetail) {
        this.topicDetail = topicDetail;
    }
}
