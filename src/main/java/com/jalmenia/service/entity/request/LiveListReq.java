/*
 * Carries a host id, an int timestamp and a page number in public fields, all set by the
 * constructor.
 */
package com.jalmenia.service.entity.request;

public class LiveListReq {
    public String hostId;
    public int timestamp;
    public int pageId;

    public LiveListReq(String hostId, int timestamp,int pageId) {
        this.hostId = hostId;
        this.timestamp = timestamp;
        this.pageId = pageId;
    }
}
