/*
 * Carries one scroll step of the circle tab as three floats set one by one; no setter checks or
 * relates them, so a receiver reads whatever the sender last set.
 */
package com.cyroza.social.circle.event;

/** The circle tab's list scrolled: its header's and the screen's heights and how far it went. */
public class OnCircleHomeScrollEvent {
    private float circleHomeHeaderHeight;
    private float circleHomeHeight;
    /**
     * Stays 0 until set, as do both heights.
     */
    private float scrollOffset;


    public float getCircleHomeHeaderHeight() {
        return circleHomeHeaderHeight;
    }

    public void setCircleHomeHeaderHeight(float circleHomeHeaderHeight) {
        this.circleHomeHeaderHeight = circleHomeHeaderHeight;
    }

    public float getCircleHomeHeight() {
        return circleHomeHeight;
    }

    public void setCircleHomeHeight(float circleHomeHeight) {
        this.circleHomeHeight = circleHomeHeight;
    }

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }
}
