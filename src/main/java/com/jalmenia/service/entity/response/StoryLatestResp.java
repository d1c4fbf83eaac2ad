/*
 * Response wrapper carrying the latest StoryInfo. The field stays null until it is set.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.StoryInfo;

public class StoryLatestResp {

    private StoryInfo storyInfo;

    public StoryInfo getStoryInfo() {
        return storyInfo;
    }

    public void setStoryInfo(StoryInfo storyInfo) {
        this.storyInfo = storyInfo;
    }
}
