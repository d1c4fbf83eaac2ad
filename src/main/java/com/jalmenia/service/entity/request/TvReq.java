/*
 * Wraps a list of TvFeedbackInfo entries for one request; the list is kept by reference and may be
 * null.
 */
package com.jalmenia.service.entity.request;

import com.jalmenia.service.entity.bean.TvFeedbackInfo;
import java.util.List;

public class TvReq {
    private List<TvFeedbackInfo> feedbackList;

    public List<TvFeedbackInfo> getFeedbackList() {
        return feedbackList;
    }

    public void setFeedbackList(List<TvFeedbackInfo> feedbackList) {
        this.feedbackList = feedbackList;
    }
}
