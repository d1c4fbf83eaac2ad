package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.LiveInfo;

import java.util.List;

/**
 * Groups live entries into labelled sections. The outer list holds LiveList objects, and each
 * LiveList pairs a typeLabel with its own list of LiveInfo.
 */
public class LiveSelfListResp {
    private List<LiveList> videos;

    public List<LiveList> getVideos() {
        return videos;
    }

    public void setVideos(List<LiveList> videos) {
        this.videos = videos;
    }

    /**
     * One labelled section: typeLabel names the group, and videoList holds that group's LiveInfo
     * entries.
     */
    public static class LiveList {
        private String typeLabel;
        private List<LiveInfo> videoList;

        public String getTypeLabel() {
            return typeLabel;
        }

        public void setTypeLabel(String typeLabel) {
            this.typeLabel = typeLabel;
        }

        public List<LiveInfo> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<LiveInfo> videoList) {
            this.videoList = videoList;
        }
    }
}
