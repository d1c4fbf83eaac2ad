/*
 * Event carrying one public flag, innerScroll, set at construction.
 */
package com.jalmenia.briterio.event;

public class InnerScrollEvent {
    public boolean innerScroll;

    public InnerScrollEvent(boolean innerScroll) {
        this.innerScroll = innerScroll;
    }
}
