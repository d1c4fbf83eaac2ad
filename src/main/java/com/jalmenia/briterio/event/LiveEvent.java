/*
 * Carries a live-room event type with its online and like counts; the values are set at
 * construction and only read through getters.
 */
package com.jalmenia.briterio.event;

/**
 * Counts of a live room pushed over the message socket (a VIDEO_CHANNEL_PUSH frame). Type 2 asks
 * the watching screen to poll the live status.
 */
public class LiveEvent {

    /**
     * Only type 2 has a stated meaning; other values are not checked here.
     */
    private int type;
    private int onlineNum;
    private int likeNum;

    public LiveEvent(int type, int onlineNum, int likeNum) {
        this.type = type;
        this.onlineNum = onlineNum;
        this.likeNum = likeNum;
    }

    public int getType() {
        return type;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
