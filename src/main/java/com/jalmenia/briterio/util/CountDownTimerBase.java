package com.jalmenia.briterio.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时. start() begins the count or resumes it after pause(); pause() keeps the time
 * left and reports it through onPause. Callbacks run on the main thread.
 */
public abstract class CountDownTimerBase {
    private final long countdownInterval;
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(left, countdownInterval));
            }
        }
    };

    public CountDownTimerBase(long millisInFuture, long countdownInterval) {
        this.millisLeft = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public synchronized void start() {
        if (running || millisLeft <= 0) {
            return;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    public synchronized void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        onPause(millisLeft);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onPause(long millisUntilFinished);

    public abstract void onFinish();
}
