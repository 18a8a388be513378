/*
 * A single app-wide instance that forwards every call to one ReeditScheduler, so all callers,
 * including ReeditTask.run, share one table of pending tasks.
 */
package com.cyroza.im.chat.chat.utils.reedit;

/**
 * 撤销消息、重新编辑控制器
 */

public enum RevokeReeditMsgManagerEnum {
    INSTANCE;

    private ReeditScheduler manager = new ReeditScheduler();

    public boolean isScheduled(String msgId) {
        return manager.isScheduled(msgId);
    }

    public void schedule(String msgId, ReeditTask task) {
        manager.schedule(msgId, task);
    }

    public void cancel(String msgId) {
        manager.cancel(msgId);
    }

    public void cancelAll() {
        manager.cancelAll();
    }
}
