package com.jalmenia.service.entity.response;

import java.util.List;

public class followListResp {
    /**
     * isEnd comes with this page of topics as a raw int. Unlike TopicUpdateResp, no boolean helper
     * exists here.
     */
    private int isEnd;
    private List<followInfo> topics;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public List<followInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<followInfo> topics) {
        this.topics = topics;
    }
}
