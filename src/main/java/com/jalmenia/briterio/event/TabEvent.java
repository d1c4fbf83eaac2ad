/*
 * Event carrying one public, mutable int tab set at construction.
 */
package com.jalmenia.briterio.event;

public class TabEvent {
    public int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }
}
