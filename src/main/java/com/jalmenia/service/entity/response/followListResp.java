/*
 * Returns one page of followed topics as followInfo entries, with an int isEnd marker and a total
 * count. TotalCount has a getter only, while isEnd and topics have both getters and setters.
 */
package com.jalmenia.service.entity.response;

import java.util.List;

public class followListResp {
    private int isEnd;
    private List<followInfo> topics;
    /** JSON key "TotalCount": how many topics the user follows in all. */
    private int TotalCount;

    public int getTotalCount() {
        return TotalCount;
    }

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
