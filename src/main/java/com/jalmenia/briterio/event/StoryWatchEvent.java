/*
 * Wraps one StoryReportReq, given at construction, in a public mutable field.
 */
package com.jalmenia.briterio.event;

import com.jalmenia.service.entity.request.StoryReportReq;

public class StoryWatchEvent {

    public StoryReportReq req;

    public StoryWatchEvent(StoryReportReq req) {
        this.req = req;
    }
}
