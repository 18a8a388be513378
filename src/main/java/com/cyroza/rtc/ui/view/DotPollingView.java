package com.cyroza.rtc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The waiting dots of a user who has not joined yet: one to three dots in turn while it shows.
 */
public class DotPollingView extends TextView {
    private static final long STEP_MS = 400;
    private int dots;
    private boolean cancelled;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = dots % 3 + 1;
            setText("...".substring(0, dots));
            if (!cancelled && getVisibility() == VISIBLE) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DotPollingView(Context context) {
        super(context);
    }

    public DotPollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        removeCallbacks(step);
        if (visibility == VISIBLE && !cancelled) {
            post(step);
        }
    }

    /** Stops the dots for good. */
    public void cancel() {
        cancelled = true;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
