/*
 * A ViewPager whose paging can be switched off and which logs each touch stage by action. When
 * canScroll is false, onInterceptTouchEvent and onTouchEvent both return false, so the pager
 * neither takes gestures from its children nor consumes its own. While paging is enabled, each
 * ACTION_DOWN reaching onTouchEvent is also passed to the video view set through
 * setTXCloudVideoView before the pager handles it. dispatchTouchEvent only logs and defers to the
 * superclass.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CustomScrollViewPager extends ViewPager {
    /**
     * Starts true; setCanScroll may change it at any time, and it is read again on each touch
     * callback.
     */
    private boolean canScroll = true;
    public String TAG = "touch_CustomScrollViewPager";
    private TXCloudVideoView mTXCloudVideoView;

    public CustomScrollViewPager(Context mContext, AttributeSet mAttributeSet) {
        super(mContext, mAttributeSet);
    }

    public void setCanScroll(boolean state) {
        canScroll = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        VLog2.debug(TAG, "onTouchEvent = " + event.getAction());
        // This switch only logs; DOWN, UP and MOVE get named lines, and other actions appear only
        // in the numeric line above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VLog2.debug(TAG, "onTouchEvent =  ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                VLog2.debug(TAG, "onTouchEvent =  ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                VLog2.debug(TAG, "onTouchEvent = ACTION_MOVE");
                break;
        }
        if (canScroll) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Exceptions from the video view's touch handling are swallowed so paging still
                // proceeds; stack traces print only in debug mode.
                try {
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.onTouch(mTXCloudVideoView, event);
                    }
                } catch (Exception e) {
                    if (GZhiboBusConfig.getInstance().getEnvironment().isDebugMode()) {
                        e.printStackTrace();
                    }
                }
            }
            return super.onTouchEvent(event);
        } else {
            // Returning false on ACTION_DOWN means the rest of that gesture is not delivered to
            // this view's onTouchEvent.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        VLog2.debug(TAG, "onInterceptTouchEvent = " + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VLog2.debug(TAG, "onInterceptTouchEvent =  ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                VLog2.debug(TAG, "onInterceptTouchEvent =  ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                VLog2.debug(TAG, "onInterceptTouchEvent = ACTION_MOVE");
                break;
        }
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // With scrolling off the pager never intercepts, so child views receive the whole
            // gesture.
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VLog2.debug(TAG, "dispatchTouchEvent =  ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                VLog2.debug(TAG, "dispatchTouchEvent =  ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                VLog2.debug(TAG, "dispatchTouchEvent = ACTION_MOVE");
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Stores the view that gets ACTION_DOWN events; null turns that forwarding off.
     */
    public void setTXCloudVideoView(TXCloudVideoView mTXCloudVideoView) {
        this.mTXCloudVideoView = mTXCloudVideoView;
    }
}
