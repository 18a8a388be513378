package com.cyroza.photo.photobuy.ui.widget;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger gestures on the result picture's box: onTouchEvent(event) takes every touch; while two
 * fingers move, onScale reports how far their midpoint moved (getMoveX(), getMoveY()) and how much
 * their distance grew (getScaleFactor(), 1 = unchanged) since the last move; onEnd when a finger lifts.
 */
public class MultiTouchGestureDetector {

    /** Gesture callbacks, each doing nothing unless overridden. */
    public static class SimpleOnMultiTouchGestureListener {
        public void onScale(MultiTouchGestureDetector detector) {
        }

        public void onEnd(MultiTouchGestureDetector detector) {
        }
    }

    private final SimpleOnMultiTouchGestureListener listener;
    private boolean inProgress;
    private float lastX, lastY, lastSpan;
    private float dx, dy, scale = 1f;

    public MultiTouchGestureDetector(Context context, SimpleOnMultiTouchGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
            inProgress = true;
            lastX = (event.getX(0) + event.getX(1)) / 2;
            lastY = (event.getY(0) + event.getY(1)) / 2;
            lastSpan = span(event);
        } else if (action == MotionEvent.ACTION_MOVE && inProgress && event.getPointerCount() >= 2) {
            float x = (event.getX(0) + event.getX(1)) / 2;
            float y = (event.getY(0) + event.getY(1)) / 2;
            float span = span(event);
            dx = x - lastX;
            dy = y - lastY;
            scale = lastSpan > 0 ? span / lastSpan : 1f;
            lastX = x;
            lastY = y;
            lastSpan = span;
            listener.onScale(this);
        } else if (inProgress && (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)) {
            inProgress = false;
            listener.onEnd(this);
        }
        return inProgress;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** The midpoint's move along x since the last move. */
    public float getMoveX() {
        return dx;
    }

    /** The midpoint's move along y since the last move. */
    public float getMoveY() {
        return dy;
    }

    /** The fingers' distance now over the distance at the last move. */
    public float getScaleFactor() {
        return scale;
    }
}
