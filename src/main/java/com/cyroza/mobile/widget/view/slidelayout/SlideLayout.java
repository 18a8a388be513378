package com.cyroza.mobile.widget.view.slidelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose first child is its content and whose second child is a menu hidden to the right:
 * dragging the row left slides the menu in, past half its width it opens, else it closes again.
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout layout);

        void onDown(SlideLayout layout);

        void onClose(SlideLayout layout);
    }

    private OnStateChangeListener listener;
    private boolean startMove = true;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    /** Whether the row may be dragged open. */
    public void setStartMove(boolean startMove) {
        this.startMove = startMove;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            View menu = getChildAt(1);
            menu.layout(content.getRight(), menu.getTop(), content.getRight() + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!startMove) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
            if (listener != null) {
                listener.onDown(this);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startMove) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }

    public void openMenu() {
        scrollTo(menuWidth(), 0);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (listener != null) {
            listener.onClose(this);
        }
    }
}
