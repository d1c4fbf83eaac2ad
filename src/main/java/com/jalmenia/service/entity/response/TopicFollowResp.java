/*
 * Response for followed topics. It holds the total count, a list of followInfo entries, and an
 * isEnd flag.
 */
package com.jalmenia.service.entity.response;

import java.util.List;

public class TopicFollowResp {
    /**
     * TotalCount : 1
     * topics : [{"topicFollowCount":62,"recordId":"R8013","videoId":"1313","push":0}]
     * isEnd : 0
     */

    private int isEnd;
    /**
     * The capital T matches the payload key TotalCount in the sample, which a name-based mapper
     * needs.
     */
    private int TotalCount;
    private List<followInfo> topics;

    /**
     * Unlike hasMore elsewhere, isEnd is handed back as the raw int (0 or 1 in the sample).
     */
    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<followInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<followInfo> topics) {
        this.topics = topics;
    }
}
