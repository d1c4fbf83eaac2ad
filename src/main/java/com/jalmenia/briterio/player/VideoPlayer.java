/*
 * A host hands the player its VideoInfo, drives it with play, pause, resume, seekTo and stop, and
 * reads its state and positions back. getController reaches the control layer. The six event
 * listeners are registered together through setPlayerCallbacks, while progress has a setter of its
 * own.
 */
package com.jalmenia.briterio.player;

import android.app.Activity;
import android.widget.ImageView;

import com.jalmenia.service.entity.bean.VideoInfo;

/**
 * An inline video player (YTExoPlayer) as the screens that host it see it. Status, completion,
 * seek, next, orientation and error-panel events go out through PlayerCallbacks.
 */
public interface VideoPlayer {
    PlayerController getController();

    void setVideoInfo(VideoInfo videoInfo);

    /**
     * With cache set, network reads go through the video cache.
     */
    void setVideoInfo(VideoInfo videoInfo, boolean cache);

    VideoInfo getVideoInfo();

    void setNextVideo(VideoInfo videoInfo);

    void setType(int type);

    void setIvCover(ImageView ivCover);

    void onFullscreenClick();

    void onBackClick();

    void setMute(boolean mute);

    boolean isMuted();

    boolean isPlaying();

    /**
     * True while the player is buffering.
     */
    boolean isPreparing();

    boolean isEnded();

    void hideCover();

    /**
     * Prepares the current source again, e.g. after stop() or an error.
     */
    void prepare();

    /**
     * Back to the start of the current video, without changing play/pause.
     */
    void reset();

    void play();

    void resume();

    void pause();

    void stop();

    void seekTo(long position);

    void playNext();

    void showControls();

    void showError(boolean show);

    void release();

    /**
     * These three use the same long unit seekTo takes, so a ProgressListener fraction times
     * getDuration gives a position seekTo accepts.
     */
    long getCurrentPosition();

    long getBufferedPosition();

    long getDuration();

    /**
     * There is no setter per listener: all six are handed over in this one call.
     */
    void setPlayerCallbacks(PlayerCallbacks.StatusListener statusListener,
                            PlayerCallbacks.CompletionListener completionListener,
                            PlayerCallbacks.SeekListener seekListener,
                            PlayerCallbacks.NextListener nextListener,
                            PlayerCallbacks.OrientationListener orientationListener,
                            PlayerCallbacks.ErrorClickListener errorClickListener);

    void setProgressListener(PlayerCallbacks.ProgressListener listener);

    void setActivity(Activity activity);
}
