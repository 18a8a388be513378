/*
 * Copies a MotionSample's time and x/y to form one point of a serialised touch path.
 */
package com.networkbench.agent.impl.session.screen;

public class TouchPoint {
    long time;
    float x, y;

    public TouchPoint(MotionSample sample) {
        this.time = sample.time;
        this.x = sample.x;
        this.y = sample.y;
    }

}
