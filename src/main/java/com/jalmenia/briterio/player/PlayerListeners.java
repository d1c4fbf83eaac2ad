/*
 * Same roles as in PlayerCallbacks but with no argument naming the player. Orientation here is a
 * plain toggle rather than a reported video size.
 */
package com.jalmenia.briterio.player;

/**
 * Player events VideoPlayActivity handles from live.customer.YTPlayerView.
 */
public interface PlayerListeners {

    interface StatusListener {
        void onStatusChanged(int status);
    }

    interface CompletionListener {
        void onCompletion();
    }

    interface NextListener {
        void onNext();
    }

    interface OrientationListener {
        void onOrientationToggle();
    }
}
