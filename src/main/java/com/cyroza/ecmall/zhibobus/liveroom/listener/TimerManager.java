/*
 * Runs all IntervalTasks off one lazily created CountDownTimer that ticks every second for at most
 * a day and then stops. Each tick walks the task list: a task fires when its nonzero tickCount is
 * a multiple of its interval, so interval 3 fires at counts 3, 6, 9. One-shot tasks are removed,
 * then get onFinish; repeating ones get onTick.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerManager {
    private static TimerManager instance;
    private List<IntervalTask> listeners = new CopyOnWriteArrayList<>();
    private CountDownTimer timer = new CountDownTimer(86400000L, 1000L) {//最长一天
        @Override
        public void onTick(long millisUntilFinished) {
            for (IntervalTask task : listeners) {
                // interval must be positive, since with 0 the modulo throws ArithmeticException at
                // count 1. CopyOnWriteArrayList lets the loop remove a task safely while
                // iterating.
                if (task.tickCount != 0 && task.tickCount % task.interval == 0) {
                    if (!task.repeat) {
                        listeners.remove(task);
                        task.callback.onFinish();
                    } else {
                        task.callback.onTick(millisUntilFinished);
                    }
                }
                task.tickCount++;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    private TimerManager() {
        startTimer();
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                instance = new TimerManager();
            }
        }
        return instance;
    }

    private void startTimer() {
        timer.start();
    }

    public void addListener(IntervalTask task) {
        listeners.add(task);
    }

    public void removeListener(IntervalTask task) {
        listeners.remove(task);
    }

    /**
     * Cancels the timer and drops the singleton, so the next getInstance builds a fresh manager
     * with a new timer.
     */
    public void release() {
        listeners.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }
}
