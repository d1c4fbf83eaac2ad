/*
 * Event whose handled flag starts false and can only be set.
 */
package com.jalmenia.briterio.event;

public class LoginEvent {
    private boolean handled = false;

    public void markHandled() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
