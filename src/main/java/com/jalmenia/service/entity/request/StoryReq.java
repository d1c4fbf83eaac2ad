/*
 * Request for a page of stories in a magazine, filtered by page number and timestamp, with an
 * optional storyId.
 */
package com.jalmenia.service.entity.request;

public class StoryReq {

    /**
     * magazineId : 19
     * pageId : 1
     * timestamp : 1549875710
     */

    private String magazineId;
    private int pageId;
    /**
     * This is an int. The sample value 1549875710 fits under the int limit of 2147483647.
     */
    private int timestamp;
    /**
     * storyId is not in the sample above and stays null unless it is set.
     */
    private String storyId;

    public String getMagazineId() {
        return magazineId;
    }

    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
