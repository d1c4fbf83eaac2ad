/*
 * Holds a final int download status and a final URL string, both set once.
 */
package com.jalmenia.briterio.event;

public class StoryDownloadedEvent {

    public final int downloadStatus;
    public final String downloadUrl;

    public StoryDownloadedEvent(int downloadStatus, String downloadUrl) {
        this.downloadStatus = downloadStatus;
        this.downloadUrl = downloadUrl;
    }
}
