/*
 * Listener types a VideoPlayer is wired with through setPlayerCallbacks and setProgressListener.
 * Most pass the player that fired them, so one listener can serve several players. Progress and
 * show events carry no player.
 */
package com.jalmenia.briterio.player;

import android.widget.TextView;

/**
 * Listeners a VideoPlayer reports to.
 */
public interface PlayerCallbacks {

    interface StatusListener {
        /**
         * status: 0 buffering, 1 ready, 2 error.
         */
        void onStatusChanged(VideoPlayer player, int status);
    }

    interface CompletionListener {
        void onCompletion(VideoPlayer player);
    }

    interface SeekListener {
        void onSeekComplete(VideoPlayer player);
    }

    interface NextListener {
        void onNext(VideoPlayer player);
    }

    /**
     * Fired by the fullscreen and back buttons with the size of the video, so the host can
     * rotate (landscape video) or only relayout (portrait video).
     */
    interface OrientationListener {
        void onVideoSizeChanged(VideoPlayer player, int videoWidth, int videoHeight);
    }

    /**
     * The two buttons of the error panel.
     */
    interface ErrorClickListener {
        void onReportClick(TextView tv, VideoPlayer player);

        void onRetryClick(TextView tv, VideoPlayer player);
    }

    interface ProgressListener {
        /**
         * progress: position / duration, 0..1.
         */
        void onProgress(float progress);
    }

    /**
     * Carries only the new visibility and no player, so a listener shared by several players can't
     * tell whose controls changed.
     */
    interface ShowListener {
        void onShowChanged(boolean show);
    }
}
