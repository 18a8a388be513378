/*
 * Runs one day-long CountDownTimer that ticks each second, and calls a registered TimedTask's
 * listener when the task's tick count is a nonzero multiple of its interval. The single instance
 * starts its timer when created. destroy cancels the timer, drops all tasks and clears the
 * instance, so the next getInstance builds a fresh one.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

import android.os.CountDownTimer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 使用一个时长为一天、每秒回调一次的计时器，
 * 按各任务的间隔回调对应的监听器。
 */
public class TickScheduler {
    private static TickScheduler instance;
    /**
     * A copy-on-write list lets tasks be added or removed while a tick is iterating.
     */
    private List<TimedTask> tasks = new CopyOnWriteArrayList<>();
    private CountDownTimer timer = new CountDownTimer(24 * 60 * 60 * 1000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            for (TimedTask task : tasks) {
                // Interval 3 fires on counts 3, 6 and 9, and never on the first tick; interval
                // must be nonzero or the modulo throws.
                if (task.elapsed != 0 && task.elapsed % task.interval == 0) {
                    if (!task.withElapsed) {
                        task.listener.onTick();
                    } else {
                        task.listener.onTickElapsed(millisUntilFinished);
                    }
                }
                task.elapsed++;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public static TickScheduler getInstance() {
        if (null == instance) {
            synchronized (TickScheduler.class) {
                instance = new TickScheduler();
            }
        }
        return instance;
    }

    private TickScheduler() {
        startTimer();
    }

    private void startTimer() {
        timer.start();
    }

    public void register(TimedTask task) {
        tasks.add(task);
    }

    public void unregister(TimedTask task) {
        tasks.remove(task);
    }

    public void destroy() {
        tasks.clear();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }
}
