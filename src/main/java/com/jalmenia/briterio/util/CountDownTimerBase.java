/*
 * Runs a countdown that can pause and resume, with every callback posted to the main thread's
 * Handler. start turns the remaining millis into a deadline on the elapsed-realtime clock and
 * posts tick. tick calls onTick with the time left and reposts itself until the deadline passes,
 * then calls onFinish. pause removes the pending tick, stores what is left and reports it, so the
 * next start resumes from there. cancel stops the ticks but keeps millisLeft as it was.
 */
package com.jalmenia.briterio.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时: start 开始或从暂停处继续, pause 暂停并回报剩余时间.
 * 回调都在主线程.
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
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
            } else {
                onTick(left);
                // Capping the delay at the time left lands the last tick on the deadline: 2500
                // left at a 1000 interval reposts after 1000, 1000, then 500.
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

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onPause(long millisUntilFinished);

    public abstract void onFinish();
}
