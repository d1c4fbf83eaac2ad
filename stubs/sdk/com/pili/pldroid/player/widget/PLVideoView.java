// Stand-in for the Pili PLDroidPlayer SDK (com.pili.pldroid.player.widget.PLVideoView). There is no
// decoder here: the view keeps the playback state (path, playing, position on the uptime clock,
// duration read from a local file's metadata, 0 for streams) and fires the player's listeners as
// the real view would: rendering-start info on first start, seek-complete after seekTo,
// completion when the position reaches a known duration (or a restart when looping), and an
// open error for an empty path or a missing local file.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.File;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private static final int ERROR_CODE_OPEN_FAILED = -2;

    private final PLMediaPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private PLMediaPlayer.OnInfoListener infoListener;
    private PLMediaPlayer.OnErrorListener errorListener;
    private PLMediaPlayer.OnCompletionListener completionListener;
    private PLMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private PLMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;

    private String path;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private long position;
    private long startedAt = -1;
    private boolean renderingStarted;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            startedAt = -1;
            if (looping) {
                position = 0;
                start();
            } else if (completionListener != null) {
                completionListener.onCompletion(player);
            }
        }
    };

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new PLMediaPlayer(context);
        // As the real view: it takes focus when built, so key events (volume keys) reach it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeChangedListener = listener;
    }

    /** Opens a source; with the "start-on-prepared" option left on (its default), it also starts. */
    public void setVideoPath(String path) {
        stopPlayback();
        this.path = path;
        readMetadata();
        // Only start-on-prepared is read here; options such as live-streaming or timeout have no
        // effect, while the real view passes them to its player.
        if (options.getInteger("start-on-prepared", 1) != 0) {
            start();
        }
    }

    public void setVolume(float left, float right) {
        // The volumes are only stored; with no decoder here they change nothing, unlike the real
        // view, which sets the player's volume.
        leftVolume = left;
        rightVolume = right;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public void start() {
        if (isPlaying()) {
            return;
        }
        if (path == null || path.isEmpty() || (localFile(path) != null && !localFile(path).exists())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(player, ERROR_CODE_OPEN_FAILED);
                    }
                }
            });
            return;
        }
        if (duration > 0 && position >= duration) {
            position = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            // On first start, rendering-start info and a 100 percent buffering update are sent
            // whatever the source holds, and buffering start/end (701/702) never come, unlike the
            // real player, which reports these as decoding proceeds.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoSizeChangedListener != null && videoWidth > 0) {
                        videoSizeChangedListener.onVideoSizeChanged(player, videoWidth, videoHeight);
                    }
                    if (bufferingUpdateListener != null) {
                        bufferingUpdateListener.onBufferingUpdate(player, 100);
                    }
                    if (infoListener != null) {
                        infoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        infoListener.onInfo(player, PLMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START, 0);
                    }
                }
            });
        }
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            position = getCurrentPosition();
            startedAt = -1;
            handler.removeCallbacks(completion);
        }
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        startedAt = -1;
        position = 0;
        renderingStarted = false;
    }

    @Override
    public void seekTo(long target) {
        position = Math.max(0, duration > 0 ? Math.min(target, duration) : target);
        if (isPlaying()) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(player);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        return startedAt >= 0;
    }

    @Override
    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getBufferPercentage() {
        // Fixed at 100 once started, unlike the real view, which reports how much of the source
        // has buffered.
        return renderingStarted ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return duration > 0;
    }

    @Override
    public boolean canSeekForward() {
        return duration > 0;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    /** Duration and size of a local file, from its metadata; a stream's stay 0. */
    private void readMetadata() {
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        File file = localFile(path);
        if (file == null || !file.exists()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // not a media file this device can read: played as a stream of unknown length
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The file a path names, or null for a network source. */
    private static File localFile(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return new File(path);
        }
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : null;
    }
}
