/*
 * A delayed job for one message id: when it runs, it drops the id from the shared scheduler and
 * then posts an UpdateItemViewEvent for that id so the row can be redrawn.
 */
package com.cyroza.im.chat.chat.utils.reedit;

import com.cyroza.im.chat.chat.event.UpdateItemViewEvent;
import com.mx.obverel.event.EventProxy;

import java.util.concurrent.ScheduledFuture;

public class ReeditTask implements Runnable {

    private String msgId;
    private long delayMillis;
    private ScheduledFuture<?> future;

    public ReeditTask(String msgId, long delayMillis) {
        this.msgId = msgId;
        this.delayMillis = delayMillis;
        // A negative delay is clamped to 0, so -500 becomes 0 and the task runs as soon as it is
        // scheduled.
        this.delayMillis = this.delayMillis >= 0 ? this.delayMillis : 0;
    }

    @Override
    public void run() {
        // Removing the id before posting means isScheduled already returns false for it by the
        // time the event is posted.
        RevokeReeditMsgManagerEnum.INSTANCE.cancel(msgId);
        EventProxy.getDefault().post(new UpdateItemViewEvent(msgId));
    }

    public long getDelayMillis() {
        return delayMillis;
    }

    public ScheduledFuture<?> getFuture() {
        return future;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }
}
