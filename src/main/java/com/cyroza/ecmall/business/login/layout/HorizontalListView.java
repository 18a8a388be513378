package com.cyroza.ecmall.business.login.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that detects by polling when scrolling has stopped, then reports whether
 * it rests at the left edge, the right edge or in between. startScrollerTask records the position
 * and posts scrollerTask after 10 ms. The task posts itself again while the position keeps
 * changing. Once two readings match, it notifies the listener and records the result in state.
 * Nothing in the class starts polling on its own.
 */
public class HorizontalListView extends HorizontalScrollView {
    public static final int LEFT_STOP = 0;
    public static final int RIGHT_STOP = 1;
    public static final int MIDDLE_STOP = 2;
    public static final int STOP = 3;
    private HorizontalListView.OnScrollStopListner onScrollstopListner;
    private int newCheck = 10;
    private int intitPosition;
    private Rect outRect;
    private int childWidth = 0;
    /**
     * Starts as MIDDLE_STOP and changes only when a stop is detected while a listener is set.
     */
    private int state = 2;
    private Runnable scrollerTask = new Runnable() {
        public void run() {
            int newPosition = HorizontalListView.this.getScrollX();
            // With no listener, polling ends here and state is not updated.
            if (HorizontalListView.this.intitPosition - newPosition == 0) {
                if (HorizontalListView.this.onScrollstopListner == null) {
                    return;
                }

                HorizontalListView.this.onScrollstopListner.onScrollStoped();
                HorizontalListView.this.state = HorizontalListView.STOP;
                HorizontalListView.this.getDrawingRect(HorizontalListView.this.outRect);
                if (HorizontalListView.this.getScrollX() == 0) {
                    HorizontalListView.this.onScrollstopListner.onScrollToLeftEdge();
                    HorizontalListView.this.state = HorizontalListView.LEFT_STOP;
                } else if (HorizontalListView.this.childWidth + HorizontalListView.this.getPaddingLeft() + HorizontalListView.this.getPaddingRight() == HorizontalListView.this.outRect.right) {
                    HorizontalListView.this.onScrollstopListner.onScrollToRightEdge();
                    HorizontalListView.this.state = HorizontalListView.RIGHT_STOP;
                } else {
                    HorizontalListView.this.onScrollstopListner.onScrollToMiddle();
                    HorizontalListView.this.state = HorizontalListView.MIDDLE_STOP;
                }
            } else {
                HorizontalListView.this.intitPosition = HorizontalListView.this.getScrollX();
                HorizontalListView.this.postDelayed(HorizontalListView.this.scrollerTask, (long) HorizontalListView.this.newCheck);
            }

        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getState() {
        return this.state;
    }

    public void setOnScrollStopListner(HorizontalListView.OnScrollStopListner onScrollstopListner) {
        this.onScrollstopListner = onScrollstopListner;
    }

    public void setStopFlag(boolean flag) {
    }

    public void startScrollerTask() {
        // outRect must exist before the task runs, because the task fills it.
        this.intitPosition = this.getScrollX();
        this.outRect = new Rect();
        this.checkTotalWidth();
        this.postDelayed(this.scrollerTask, (long) this.newCheck);
    }

    private void checkTotalWidth() {
        // The sum of child widths is cached after the first positive result. A zero total is
        // summed again on the next start, and later size changes are not picked up.
        if (this.childWidth <= 0) {
            int count = this.getChildCount();

            for (int i = 0; i < count; ++i) {
                this.childWidth += this.getChildAt(i).getWidth();
            }

        }
    }

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToMiddle();

        void onScrollToLeftEdge();

        void onScrollToRightEdge();
    }
}
