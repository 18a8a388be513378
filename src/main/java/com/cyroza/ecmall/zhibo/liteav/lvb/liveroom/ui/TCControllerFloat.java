/*
 * Shows the live player's float window and turns raw touches into its actions. The layout takes
 * every touch from its children, so onTouchEvent alone decides what happens. A press records the
 * finger and window positions, and moves past a small threshold become a drag that reports new
 * window positions. A release without a drag is hit-tested against the close button to choose
 * between closing and switching to full. Nothing reaches the player until setCallback has been
 * called; before that, touches are consumed and ignored.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cyroza.ecmall.zhibo.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The float window of the live player: a tap goes back to the full player, the close button
 * closes the window (play mode 3), and a drag moves it.
 */
public class TCControllerFloat extends FrameLayout implements IController {
    private static final int PLAYMODE_FULL = 1;
    private static final int PLAYMODE_FLOAT = 3;

    private IControllerCallback callback;
    private final TXCloudVideoView floatVideoView;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragged;

    public TCControllerFloat(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.zhibo_controller_float_live, this);
        floatVideoView = findViewById(R.id.superplayer_float_cloud_video_view);
        findViewById(R.id.zhibo_float_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackPressed(PLAYMODE_FLOAT);
                }
            }
        });
        // a tap on the window (a click, as for a finger's touch that does not move) goes back to the full player
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSwitchPlayMode(PLAYMODE_FULL);
                }
            }
        });
    }

    @Override
    public void setCallback(IControllerCallback callback) {
        this.callback = callback;
    }

    public TXCloudVideoView getFloatVideoView() {
        return floatVideoView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends every gesture, from its press on, to onTouchEvent, so the close
        // button never gets touches of its own; its click is raised by the hit test on release.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                int[] location = new int[2];
                // The window's start position on screen is kept, so each move places it at that
                // start plus the finger's offset.
                getLocationOnScreen(location);
                downX = location[0];
                downY = location[1];
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // Only a move of more than 10 px on either axis starts a drag; once set, dragged
                // stays true until the next press, so coming back near the start still drags.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    dragged = true;
                }
                if (dragged && callback != null) {
                    // For example, a window at (100, 200) with the finger moved by (30, -5) is
                    // reported at (130, 195).
                    callback.onFloatPositionChange(downX + dx, downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    View close = findViewById(R.id.zhibo_float_close);
                    int[] closeAt = new int[2];
                    close.getLocationOnScreen(closeAt);
                    // Raw screen coordinates are compared with the button's rectangle on screen,
                    // edges included.
                    boolean onClose = event.getRawX() >= closeAt[0] && event.getRawX() <= closeAt[0] + close.getWidth()
                            && event.getRawY() >= closeAt[1] && event.getRawY() <= closeAt[1] + close.getHeight();
                    if (onClose) {
                        close.performClick();
                    } else {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
