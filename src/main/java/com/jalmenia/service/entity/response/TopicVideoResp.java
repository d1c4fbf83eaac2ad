/*
 * Holds the videos listed under a topic; unlike VideoListResp, it carries no hasMore flag.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.VideoInfo;
import java.util.List;

public class TopicVideoResp {
    private List<VideoInfo> videoList;

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
