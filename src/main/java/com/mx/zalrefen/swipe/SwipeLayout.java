/*
 * A FrameLayout whose last child slides left over its first, driven by a ViewDragHelper: touches
 * go to the helper, which moves the surface within the bounds its callback sets, and computeScroll
 * carries each settle animation on frame by frame. Every position change is stored in surfaceLeft,
 * so a new layout keeps the offset. Each change is also passed to dispatch, which compares the
 * current status with the last one to call the listeners. With fewer than two children there is no
 * menu and the surface cannot move.
 */
package com.mx.zalrefen.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row whose surface (its last child) is dragged to the left to show the menu under it (its
 * first child, laid at the right edge, such as a delete button); let go, it settles open or closed.
 * Listeners hear each move and when it starts to open or close and ends open or closed.
 */
public class SwipeLayout extends FrameLayout {
    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /**
     * The status at the last dispatch; comparing against it makes start and end callbacks fire
     * only on a change.
     */
    private Status lastStatus = Status.Close;
    /** the surface's offset, kept over a new layout */
    private int surfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == surface();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface between fully open and closed: with a 200 px menu, 50 becomes
                // 0 and -260 becomes -200.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return menuWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                surfaceLeft = left;
                dispatch(left, top);
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                // Any leftward fling opens and any rightward one closes; with no speed the surface
                // opens past half the menu, so for 200 px, -120 opens and -80 closes.
                boolean open = xvel < 0 || (xvel == 0 && child.getLeft() < -menuWidth() / 2);
                // The slide is finished frame by frame in computeScroll, and each step reaches
                // onViewPositionChanged.
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, child.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View menu = getChildAt(0);
        // Whatever gravity super used, the menu is moved to the right edge, so in a 400 px row a
        // 120 px menu spans 280 to 400.
        menu.layout(right - left - menu.getMeasuredWidth(), menu.getTop(), right - left, menu.getBottom());
        // super also reset the surface to 0, so the kept offset is applied again.
        surface().offsetLeftAndRight(surfaceLeft);
    }

    public Status getOpenStatus() {
        int left = getChildCount() < 2 ? 0 : surface().getLeft();
        // With a 200 px menu, left 0 is Close, -200 is Open and anything between is Middle.
        return left == 0 ? Status.Close : left == -menuWidth() ? Status.Open : Status.Middle;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    /** Closes the surface, sliding or at once; at once and without notify, listeners hear nothing. */
    public void close(boolean smooth, boolean notify) {
        if (getChildCount() < 2) {
            return;
        }
        View surface = surface();
        if (smooth) {
            // Returns false when the surface is already closed, so no frame is requested;
            // otherwise listeners hear the slide through onViewPositionChanged.
            if (dragHelper.smoothSlideViewTo(surface, 0, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            return;
        }
        surface.offsetLeftAndRight(-surface.getLeft());
        surfaceLeft = 0;
        if (notify) {
            dispatch(0, surface.getTop());
        } else {
            // Records the close, so the next move is judged from Close.
            lastStatus = Status.Close;
        }
    }

    private void dispatch(int left, int top) {
        Status status = getOpenStatus();
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, left, top);
            // From Close to Middle gives onStartOpen, Middle to Open gives onOpen, and a jump from
            // Close straight to Open gives both in one call.
            if (lastStatus == Status.Close && status != Status.Close) {
                l.onStartOpen(this);
            } else if (lastStatus == Status.Open && status != Status.Open) {
                l.onStartClose(this);
            }
            if (status == Status.Open && lastStatus != Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close && lastStatus != Status.Close) {
                l.onClose(this);
            }
        }
        lastStatus = status;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the move and up events of this gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
