/*
 * Immutable event holding the single code string passed at construction.
 */
package com.jalmenia.briterio.event;

public class WechatLoginEvent {
    public final String code;

    public WechatLoginEvent(String code) {
        this.code = code;
    }
}
