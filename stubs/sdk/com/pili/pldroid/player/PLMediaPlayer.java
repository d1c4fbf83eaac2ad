// Stand-in for the Pili PLDroidPlayer SDK (com.pili.pldroid.player.PLMediaPlayer): the player a
// PLVideoView drives, and the listener interfaces it reports through. Info codes used: 3 video
// rendering started, 701/702 buffering start/end, 10002 audio rendering started.
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * Empty here, unlike the real player, which sets up its decoder; the object only identifies
     * the player to listeners.
     */
    public PLMediaPlayer(Context context) {
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
    }
}
