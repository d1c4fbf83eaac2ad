/*
 * Wraps the list of suggested videos as VideoInfo entries.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.VideoInfo;

import java.util.List;

public class VideoSuggestResp {
    private List<VideoInfo> suggestVideoList;

    public List<VideoInfo> getSuggestVideoList() {
        return suggestVideoList;
    }

    public void setSuggestVideoList(List<VideoInfo> suggestVideoList) {
        this.suggestVideoList = suggestVideoList;
    }
}
