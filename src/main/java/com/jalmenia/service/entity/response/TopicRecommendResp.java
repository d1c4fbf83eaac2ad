/*
 * Holds a batch of recommended topics together with a total count and a hasMore flag; nothing here
 * checks that the list size agrees with the count.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.TopicInfo;
import java.util.List;

public class TopicRecommendResp {
    private List<TopicInfo> topicList;
    private int totalCount;
    private boolean hasMore;

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
