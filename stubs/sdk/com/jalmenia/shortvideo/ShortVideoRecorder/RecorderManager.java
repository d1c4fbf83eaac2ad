// Stand-in for the short-video module's recorder (com.jalmenia.shortvideo.ShortVideoRecorder.
// RecorderManager). There is no camera or encoder here: the recorder keeps its state (preview
// running, recording, the recorded sections and their lengths, camera facing), reports recorded
// time every TICK_MS while recording, and concatSections writes the clip file (one block of data
// per recorded section, no frames) and reports it.
package com.jalmenia.shortvideo.ShortVideoRecorder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecorderManager {
    private static final long TICK_MS = 100;

    private final Activity activity;
    private final RecorderListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> sections = new ArrayList<>();
    private boolean previewing;
    private boolean frontCamera;
    private long sectionStart = -1;
    private long lastTick;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            listener.onDurationIncreased(now - lastTick);
            lastTick = now;
            if (sectionStart >= 0) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public RecorderManager(FixedRatioCroppedTextureView preview, Activity activity, RecorderListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void resume() {
        previewing = true;
    }

    public void pause() {
        pauseRecord();
        previewing = false;
    }

    public void destroy() {
        pause();
        handler.removeCallbacksAndMessages(null);
    }

    public synchronized void startRecord() {
        if (!previewing || sectionStart >= 0) {
            return;
        }
        sectionStart = lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public synchronized void pauseRecord() {
        if (sectionStart < 0) {
            return;
        }
        handler.removeCallbacks(tick);
        sections.add(SystemClock.uptimeMillis() - sectionStart);
        sectionStart = -1;
    }

    public synchronized void deleteAllSections() {
        sections.clear();
    }

    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Joins the recorded sections into one clip in the cache folder and reports its path. */
    public void concatSections() {
        pauseRecord();
        listener.onProcessingStart();
        File clip = new File(activity.getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            for (int i = 0; i < sections.size(); i++) {
                out.write(new byte[1024]);
            }
        } catch (IOException e) {
            // reported below as a path to a clip that could not be written
        }
        listener.onProcessingComplete(clip.getAbsolutePath());
    }
}
