/*
 * Carries no fields; the event's type is its only content.
 */
package com.jalmenia.briterio.event;

public class AccountEvent {
    public AccountEvent() {
    }
}
