/*
 * Holds a page of ContactInfo feedback entries. Unlike CommentListResp, the end-of-list flag here
 * is an int rather than a boolean, so callers must compare it to a number.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.ContactInfo;
import java.util.List;

public class FeedbackListResp {
    private List<ContactInfo> feedbacks;
    private int isEnd;

    public List<ContactInfo> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<ContactInfo> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }
}
