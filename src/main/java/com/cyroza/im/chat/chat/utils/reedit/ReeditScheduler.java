/*
 * Keeps at most one pending delayed task per message id and runs each task on a single background
 * thread once its delay passes. A map from id to task, guarded by this object's lock, records what
 * is pending. schedule stores the returned future on the task itself, so cancel and cancelAll can
 * stop it later through the same map entry.
 */
package com.cyroza.im.chat.chat.utils.reedit;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ReeditScheduler {

    private Map<String, ReeditTask> taskMap;
    /**
     * One worker thread, so tasks that fall due at the same time run one after another.
     */
    private ScheduledExecutorService executor;

    public ReeditScheduler() {
        this.taskMap = new HashMap<>();
        this.executor = Executors.newScheduledThreadPool(1);
    }

    public synchronized boolean isScheduled(String msgId) {
        return !TextUtils.isEmpty(msgId) && taskMap.get(msgId) != null;
    }

    public synchronized void schedule(String msgId, ReeditTask task) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // The first task scheduled for an id wins: a second task for the same id is dropped and
        // never runs.
        if (isScheduled(msgId)) {
            return;
        }
        taskMap.put(msgId, task);
        task.setFuture(executor.schedule(task, task.getDelayMillis(), TimeUnit.MILLISECONDS));
    }

    /**
     * An empty or unknown id finds no task, so nothing is cancelled and the remove is a no-op.
     */
    public synchronized void cancel(String msgId) {
        cancelTask(getTask(msgId));
        taskMap.remove(msgId);
    }

    public synchronized void cancelAll() {
        // Removing through the iterator keeps the walk valid; taskMap.remove inside this loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, ReeditTask>> iterator = taskMap.entrySet().iterator();
        while (iterator.hasNext()) {
            cancelTask(iterator.next().getValue());
            iterator.remove();
        }
    }

    private ReeditTask getTask(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }
        return taskMap.get(msgId);
    }

    private void cancelTask(ReeditTask task) {
        if (task == null) {
            return;
        }
        ScheduledFuture future = task.getFuture();
        if (future != null) {
            // Passing true also interrupts the task if it is already running.
            future.cancel(true);
        }
    }

}
