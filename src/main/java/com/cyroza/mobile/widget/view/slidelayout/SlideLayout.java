/*
 * Turns a horizontal drag into scrolling of the whole frame, clamped between 0 (closed) and the
 * menu's measured width (open). onInterceptTouchEvent records the down position and takes the
 * gesture once it moves past the touch slop. onTouchEvent then follows the finger and, on release,
 * snaps open or closed. The open flag sets the starting offset of each new drag, and only
 * openSlide and closeSlide change it.
 */
package com.cyroza.mobile.widget.view.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content slides left to show the menu behind it (its second child, laid out
 * to the right of the first): dragged past half the menu's width it opens, else it closes. The
 * listener hears of touches, opening and closing, so that a list keeps one row open at a time.
 */
public class SlideLayout extends FrameLayout {
    private OnStateChangeListener mListener;
    /**
     * True by default; when false, drags are neither intercepted nor handled here.
     */
    private boolean mStartMove = true;
    private boolean mOpen;
    private float mDownX;
    private final int mTouchSlop;

    public interface OnStateChangeListener {
        void onSlideOpened(SlideLayout slideLayout);

        void onSlideClosed(SlideLayout slideLayout);

        void onSlideTouched(SlideLayout slideLayout);
    }

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /** Whether the row may be dragged open at all. */
    public void setStartMove(boolean startMove) {
        mStartMove = startMove;
    }

    private View menu() {
        // Only the second child is the menu; any further children are not placed by this class.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menu = menu();
        if (menu != null) {
            int width = right - left;
            // Placed just past the right edge, so it comes into view only as the frame scrolls
            // left by up to its width.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each gesture's down passes through here, so the start x is set fresh for every drag.
            mDownX = ev.getX();
            if (mListener != null) {
                mListener.onSlideTouched(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Takes the gesture from the children only once horizontal travel exceeds the slop,
            // whatever the vertical travel.
            return mStartMove && menu() != null && Math.abs(ev.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View menu = menu();
        if (menu == null || !mStartMove) {
            return super.onTouchEvent(ev);
        }
        int range = menu.getMeasuredWidth();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The offset is the finger's leftward travel, plus the menu width when already open;
            // e.g. with a 200 px menu open and the finger 50 px right, dx = -50 + 200 = 150.
            float dx = mDownX - ev.getX() + (mOpen ? range : 0);
            // Clamped so the row never scrolls right of closed or past the full menu width.
            scrollTo((int) Math.max(0, Math.min(range, dx)), 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Opens past half the menu width; e.g. for a 200 px menu, a scroll of 101 opens and a
            // scroll of 100 closes.
            if (getScrollX() > range / 2) {
                openSlide();
            } else {
                closeSlide();
            }
        }
        // Consumes every event while a menu exists and dragging is allowed, so the whole gesture
        // stays with this view.
        return true;
    }

    public void openSlide() {
        View menu = menu();
        // Jumps without animation; the listener is told on every call, even when the row is
        // already open.
        scrollTo(menu == null ? 0 : menu.getMeasuredWidth(), 0);
        mOpen = true;
        if (mListener != null) {
            mListener.onSlideOpened(this);
        }
    }

    public void closeSlide() {
        // Jumps back without animation; the listener is told on every call, even when the row is
        // already closed.
        scrollTo(0, 0);
        mOpen = false;
        if (mListener != null) {
            mListener.onSlideClosed(this);
        }
    }

    public boolean isOpen() {
        return mOpen;
    }
}
