// Stand-in for the live/RTC SDK's video view, which no registry serves: a plain layout that the
// players and the RTC engine stand-ins are given as their render target; nothing is drawn.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout implements View.OnTouchListener {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A touch handed on by a pager (the SDK focuses the camera there): nothing to focus here. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
