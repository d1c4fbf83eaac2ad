/*
 * Holds one public, mutable int flag, isPush, set at construction.
 */
package com.jalmenia.briterio.event;

public class PushEvent {
   public int isPush;

    public PushEvent(int isPush) {
        this.isPush = isPush;
    }
}
