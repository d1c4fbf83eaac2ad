/*
 * Reports whether a topic has updates. hasUpdate() returns true only when the stored int is
 * exactly 1, while getHasUpdate returns the raw value.
 */
package com.jalmenia.service.entity.response;

public class TopicUpdateResp {
    private int hasUpdate;

    public boolean hasUpdate() {
        return hasUpdate == 1;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
