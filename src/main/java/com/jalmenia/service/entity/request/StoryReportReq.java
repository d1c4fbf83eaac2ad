/*
 * Report of how many clips of a story in a magazine were watched, out of the total clip count.
 */
package com.jalmenia.service.entity.request;

public class StoryReportReq {

    /**
     * magazineId : 19
     * storyId : 64
     * clipWatchCount : 666
     * clipTotalCount : 888
     */

    private String magazineId;
    private String storyId;
    /**
     * Nothing checks that clipWatchCount stays at or below clipTotalCount. The sample sends 666 of
     * 888.
     */
    private int clipWatchCount;
    private int clipTotalCount;

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getClipWatchCount() {
        return clipWatchCount;
    }

    public void setClipWatchCount(int clipWatchCount) {
        this.clipWatchCount = clipWatchCount;
    }

    public int getClipTotalCount() {
        return clipTotalCount;
    }

    public void setClipTotalCount(int clipTotalCount) {
        this.clipTotalCount = clipTotalCount;
    }
}
