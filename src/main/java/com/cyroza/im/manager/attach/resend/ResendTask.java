/*
 * Holds one message and its own Timer for a single delayed action; cancel stops the timer and
 * clears the reference, so a second cancel does nothing.
 */
package com.cyroza.im.manager.attach.resend;

import com.cyroza.im.model.entity.XMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: resend task
 */

public class ResendTask {

    private XMessage message = null;
    private String msgId = "";
    private Timer timer = null;

    public void setMessage(XMessage message) {
        this.message = message;
    }

    public XMessage getMessage() {
        return message;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void schedule(TimerTask timerTask, long time) {
        // A daemon timer thread does not keep the JVM alive while a timeout is pending.
        timer = new Timer(true);
        timer.schedule(timerTask, time);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
