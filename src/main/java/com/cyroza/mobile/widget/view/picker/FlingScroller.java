/*
 * Computes scroll positions over time for two kinds of motion: a fixed-duration scroll started by
 * startScroll and a decelerating fling started by fling. Either call records the start time, start
 * and end positions and the mode. The caller then calls computeScrollOffset repeatedly and reads
 * getCurrY until it returns false. A static table, built once, samples the fling's distance curve
 * at 101 points, and fling derives duration and distance from the initial speed. With flywheel on,
 * a fling started while another is running can add the old speed to the new one.
 */
package com.cyroza.mobile.widget.view.picker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {
    /**
     * 0 after startScroll and 1 after fling; selects the branch in computeScrollOffset.
     */
    private int mode;
    private int startX;
    private int startY;
    private int finalX;
    private int finalY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private int currX;
    private int currY;
    private long startTime;
    private int duration;
    /**
     * Equal to 1/duration and used only in mode 0 to turn elapsed milliseconds into a fraction
     * from 0 to 1.
     */
    private float durationReciprocal;
    private float deltaX;
    private float deltaY;
    private boolean finished = true;
    private Interpolator interpolator;
    private final float physicalCoeff;

    /**
     * About 2.73, since ln 0.75 / ln 0.9 is -0.2877 / -0.1054; fling uses it to turn speed into
     * duration and distance.
     */
    private static float decelerationExponent = (float) (Math.log(0.75) / Math.log(0.9));

    private static float referenceVelocity = 800;

    private static float inflexion = 0.4f;

    private static float inflexionTail = 1.0f - inflexion;
    /**
     * Distance fraction sampled at 101 evenly spaced time fractions, where index i means i/100 of
     * the fling's duration.
     */
    private static final float[] splineTable = new float[100 + 1];
    private static float splineScale;
    private static float splineNormalizer;
    private float velocity;
    private float deceleration;
    private boolean flywheel;
    static {
        // 二分查找每个采样点在样条曲线上对应的位置
        float xMin = 0.0f;
        // For each time fraction alpha, bisection finds the curve parameter x whose tx lies within
        // 0.00001 of alpha, then stores the matching distance coef + xCubed. Only xMax is reset
        // between samples; xMin carries over, so each search starts at the previous answer as
        // alpha rises.
        float xMax, x, oneMinusX, coef, xCubed;
        int i;
        for (i = 0; i <= 100; i++) {
            float alpha = i / (float) 100;
            xMax = 1.0f;
            while (true) {
                x = xMin + (xMax - xMin) / 2;
                oneMinusX = 1.0f - x;
                coef = 3.0f * x * oneMinusX;
                xCubed = x * x * x;
                float tx = (oneMinusX * inflexion + inflexionTail * x) * coef + xCubed;
                if (Math.abs(tx - alpha) < 0.00001) {
                    splineTable[i] = coef + xCubed;
                    break;
                } else if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
        }
        // The last sample is pinned to exactly 1 rather than the bisection's approximation.
        splineTable[100] = 1.0f;
        splineScale = 8.0f;
        // Set to 1 first so that the call below returns the raw curve value. For x = 1, t is 8 and
        // the second branch gives about 0.9994, which makes the normalizer about 1.0006 and
        // splineValue(1) equal to 1.
        splineNormalizer = 1.0f;
        splineNormalizer = 1.0f / splineValue(1.0f);
    }

    public FlingScroller(Context context) {
        this(context, null);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is null, the default (viscous) interpolator
     * will be used.
     */
    public FlingScroller(Context context, Interpolator interpolator) {
        this(context, interpolator, true);
    }

    /**
     * Create a Scroller with the specified interpolator. If the interpolator is null, the default (viscous) interpolator
     * will be used. Specify whether or not to support progressive "flywheel" behavior in flinging.
     */
    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        this.interpolator = interpolator;
        // Density times 160 is the screen's dots per inch in Android's density model, so
        // deceleration scales with the display.
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
        deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    private float computeDeceleration(float friction) {
        return 386.0878f * physicalCoeff * friction;
    }

    /** Returns whether the scroller has finished scrolling. */
    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /** Returns the current Y offset in the scroll. */
    public final int getCurrY() {
        return currY;
    }

    public float getCurrVelocity() {
        // Treats speed as falling linearly from the fling's start speed at half the stored
        // deceleration, with elapsed time in milliseconds divided by 2000.
        return velocity - deceleration * timePassed() / 2000.0f;
    }

    /** Returns the start Y offset in the scroll. */
    public final int getStartY() {
        return startY;
    }

    /** Returns where the scroll will end. */
    public final int getFinalY() {
        return finalY;
    }

    /**
     * Method name : computeScrollOffset Description: 计算产生fling移动后，新的位置
     * Call this when you want to know the new location. If it returns true, the animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        // Returns false only when the scroll was already finished on entry. The call that reaches
        // the end still returns true after setting the final position, so callers read the
        // position once more.
        if (finished) {
            return false;
        }

        int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

        // A zero duration, as from a zero-speed fling, goes straight to the else branch and the
        // final position.
        if (systemClock < duration) {
            switch (mode) {
                case 0:
                    // Elapsed fraction from 0 to 1, shaped by splineValue when no interpolator was
                    // given.
                    float sc = systemClock * durationReciprocal;
                    float x;
                    if (interpolator == null) {
                        x = splineValue(sc);
                    } else {
                        x = interpolator.getInterpolation(sc);
                    }

                    currX = startX + Math.round(x * deltaX);
                    currY = startY + Math.round(x * deltaY);
                    break;
                case 1:
                    // Linear interpolation between table samples. With t = 0.257, index is 25 and
                    // quardT is (0.257 - 0.25) / 0.01 = 0.7, so the fraction is table[25] plus 0.7
                    // of the step to table[26]. t stays below 1 here, so index + 1 is at most 100.
                    float t = (float) systemClock / duration;
                    int index = (int) (100 * t);
                    float quadX0;
                    float quadDx;
                    float quardT;
                    quadX0 = index / (float) 100;
                    quardT = (t - quadX0) / ((index + 1) / (float) 100 - quadX0);
                    quadDx = splineTable[index];
                    float quardX = quadDx + quardT * (splineTable[index + 1] - quadDx);
                    currX = startX + Math.round(quardX * (finalX - startX));
                    // Clamped to the fling's bounds. When both coordinates already equal the final
                    // values, which are clamped as well, the fling ends early.
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);
                    currY = startY + Math.round(quardX * (finalY - startY));
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);
                    if (currX == finalX && currY == finalY) {
                        finished = true;
                    }
                    break;
            }
        } else {
            currX = finalX;
            currY = finalY;
            finished = true;
        }
        return true;
    }

    /** * Method name : startScroll Description: 在 duration 时间内从 startX, startY 移动 dx, dy */
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        finished = false;
        this.duration = duration;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        finalX = startX + dx;
        finalY = startY + dy;
        deltaX = dx;
        deltaY = dy;
        // A zero duration makes this infinite, but computeScrollOffset never uses it then, because
        // elapsed time is not below 0.
        durationReciprocal = 1.0f / (float) this.duration;
    }

    /**
     * Method name : fling Description: 根据初速度开始惯性滑动
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // If a fling is still running, its current speed is split along its direction of travel.
        // It is added to the new speed only when both axes keep the same sign, so repeated flings
        // in one direction build up speed.
        if (flywheel && !finished) {
            float oldVelocityX = getCurrVelocity();
            float dix = finalX - this.startX;
            float diy = finalY - this.startY;
            float dlength = (float) Math.sqrt(dix * dix + diy * diy);
            float angle = dix / dlength;
            float b = diy / dlength;
            float oldVelocityY = oldVelocityX * b;
            oldVelocityX *= angle;
            if (Math.signum(velocityX) == Math.signum(oldVelocityX)
                    && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mode = 1;
        finished = false;

        // Speed is the length of the velocity vector; its direction is kept separately in coeffX
        // and coeffY.
        float velocity = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = velocity;

        // With speed 4000, l = ln(0.4 * 4000 / 800) = ln 2 ≈ 0.693. That gives a duration of 1000
        // * e^(0.693 / 1.7305) ≈ 1492 ms and a distance of 800 * e^(1.578 * 0.693) ≈ 2388. Speed 0
        // makes l negative infinity, so duration and distance both become 0.
        double l = Math.log(inflexion * velocity / referenceVelocity);

        duration = (int) (1000.0 * Math.exp(l / (decelerationExponent - 1.0)));
        startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // Zero speed would divide by zero, so both coefficients fall back to 1; the distance is 0
        // in that case anyway.
        float coeffX = velocity == 0.0 ? 1.0f : (float) velocityX / velocity;
        float coeffY = velocity == 0.0 ? 1.0f : (float) velocityY / velocity;

        int totalDistance = (int) (referenceVelocity
                * Math.exp(decelerationExponent / (decelerationExponent - 1.0) * l));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        // The end point is clamped into the given bounds, so a fling toward a bound stops there.
        finalX = startX + Math.round(totalDistance * coeffX);
        finalX = Math.min(finalX, this.maxX);
        finalX = Math.max(finalX, this.minX);

        finalY = startY + Math.round(totalDistance * coeffY);
        finalY = Math.min(finalY, this.maxY);
        finalY = Math.max(finalY, this.minY);
    }

    static float splineValue(float x) {
        float start, end;
        // splineScale stretches 0 to 1 onto 0 to 8. Below 1 the first branch applies and above it
        // the second; both give about 0.3679 at t = 1, so the curve has no jump.
        float t = x * splineScale;
        if (t < 1.0f) {
            start = (t - (1.0f - (float) Math.exp(-t)));
        } else {
            start = (0.36787945f + (1.0f - (float) Math.exp(1.0f - t)) * 0.63212055f);
        }
        end = start * splineNormalizer;
        return end;
    }

    public int timePassed() {
        // Milliseconds since the last startScroll or fling, on the same animation clock that
        // computeScrollOffset uses.
        return (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
    }

}
