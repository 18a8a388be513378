/*
 * Counts down on the main looper. run() fixes an end time on the elapsed-realtime clock and posts
 * tick, which reports the time left and reposts itself until none is left. pause() saves what is
 * left and drops the pending tick; resume() restarts from that saved value.
 */
package com.dornezo.gomepaybsdk.view.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 可暂停的倒计时：总时长 millisInFuture，每 interval 一跳；暂停时记下剩余时间，恢复后从剩余时间接着走
 */
public class MyCountDownTimer {
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long endAt;
    private boolean running;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // With 10000 ms and an interval of 1000, the first tick comes at about 9000 left, so
            // onTick never sees the full length. At 500 left the next wait is 500, so onFinish
            // lands on the end time.
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public MyCountDownTimer(long millisInFuture, long interval) {
        this.remaining = millisInFuture;
        this.interval = interval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * start() restarts from remaining even while running. After onFinish or stop, remaining is 0,
     * so start posts an immediate tick that calls onFinish again.
     */
    public void start() {
        run();
    }

    public void pause() {
        if (running) {
            running = false;
            remaining = Math.max(0, endAt - SystemClock.elapsedRealtime());
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!running && remaining > 0) {
            run();
        }
    }

    public void stop() {
        running = false;
        remaining = 0;
        handler.removeCallbacks(tick);
    }

    private void run() {
        running = true;
        endAt = SystemClock.elapsedRealtime() + remaining;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(interval, remaining));
    }
}
