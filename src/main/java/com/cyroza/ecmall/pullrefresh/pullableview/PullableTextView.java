/*
 * A TextView that reports both pull directions as always allowed, so a pull container can drag it
 * either way at any moment, regardless of its text or scroll state.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PullableTextView extends TextView implements Pullable {

    public PullableTextView(Context context) {
        super(context);
    }

    public PullableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        // Returns true unconditionally; the view's own scroll position is never consulted.
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }

    public void selfPullUp(float dy) {
    }
}
