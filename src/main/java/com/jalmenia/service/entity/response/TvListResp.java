/*
 * Response holding the list of suggested VideoInfo entries. The list stays null until it is set.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.VideoInfo;

import java.util.List;

public class TvListResp {
    private List<VideoInfo> suggestVideoList;

    public List<VideoInfo> getSuggestVideoList() {
        return suggestVideoList;
    }

    public void setSuggestVideoList(List<VideoInfo> suggestVideoList) {
        this.suggestVideoList = suggestVideoList;
    }
}
