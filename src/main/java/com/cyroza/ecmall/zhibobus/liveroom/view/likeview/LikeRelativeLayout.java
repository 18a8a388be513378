/*
 * Taps are timed on ACTION_UP by the event time. The first up stores its time, and a second up
 * within 300 ms fires the listener and clears the stored time, so a third quick tap starts a new
 * pair. Every event still goes on to RelativeLayout's own handling, so clicks and long clicks work
 * as usual.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.zhibobus.liveroom.view.likeview.listener.OnDoubleClickListener;

/**
 * The live room's like area: two taps within {@link #DOUBLE_TAP_MS} call the double-click
 * listener (a like); a long press goes to the view's long-click listener.
 */
public class LikeRelativeLayout extends RelativeLayout {

    public static final long DOUBLE_TAP_MS = 300;

    private OnDoubleClickListener doubleClickListener;
    /**
     * The event time of the pending first tap, in milliseconds; 0 means there is none.
     */
    private long lastTap;

    public LikeRelativeLayout(Context context) {
        super(context);
    }

    public LikeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
        // A layout that is not clickable would not get the events after ACTION_DOWN, so the up
        // that counts the tap would never arrive.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            // E.g. ups at 1000 and 1250 ms fire the listener (250 ≤ 300); ups at 1000 and 1400
            // make 1400 the new first tap.
            if (lastTap != 0 && now - lastTap <= DOUBLE_TAP_MS) {
                lastTap = 0;
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(this);
                }
            } else {
                lastTap = now;
            }
        }
        // A double tap is not consumed here; the view's usual click handling still runs for both
        // ups.
        return super.onTouchEvent(event);
    }
}
