/*
 * Mutable sample of one touch point: a caller-supplied time plus the event's x and y.
 */
package com.networkbench.agent.impl.session.screen;

import android.view.MotionEvent;

public class MotionSample {
    long time;
    float x, y;

    public MotionSample() {
    }

    /**
     * Overwrites this instance in place and returns it, so one object can be refilled for each
     * event; the time comes from the caller, not from the event.
     */
    public MotionSample fromEvent(MotionEvent event, long time) {
        this.time = time;
        this.x = event.getX();
        this.y = event.getY();
        return this;
    }

    @Override
    public String toString() {
        return "NBSMotionEvent{" +
                "x=" + x +
                ", y=" + y +
                ", time=" + time +
                '}';
    }

}
