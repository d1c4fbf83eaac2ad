/*
 * Pairs a video id with an int code for the illegal type being reported. The constructor sets both
 * fields, and setters can change them afterwards.
 */
package com.jalmenia.service.entity.request;

public class LiveReportReq {
    private String videoId;
    private int illegalType;

    public LiveReportReq(String videoId, int illegalType) {
        this.videoId = videoId;
        this.illegalType = illegalType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(int illegalType) {
        this.illegalType = illegalType;
    }
}
