/*
 * The same switchable ViewPager as CustomScrollViewPager, also forwarding ACTION_DOWN to the
 * optional video view. Each callback logs its action together with its result instead of one line
 * per action. When canScroll is false, interception and touch handling return false before any
 * logging.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class ZhiboScrollViewPager extends ViewPager {
    private boolean canScroll = true;
    /**
     * Same tag as CustomScrollViewPager, so both classes log under one tag.
     */
    public String TAG = "touch_CustomScrollViewPager";
    private TXCloudVideoView mTXCloudVideoView;

    public ZhiboScrollViewPager(Context mContext, AttributeSet mAttributeSet) {
        super(mContext, mAttributeSet);
    }

    public void setCanScroll(boolean state) {
        canScroll = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return false;
        }
        int action = event.getAction();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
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

        // The pager's own handling still runs so its paging state updates, and its result is
        // reported as the consumed state.
        boolean result = super.onTouchEvent(event);
        VLog2.debug(TAG, "onTouchEvent action = " + action + " result=  " + result);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return false;
        }
        boolean result = super.onInterceptTouchEvent(event);
        VLog2.debug(TAG, "onInterceptTouchEvent action = " + event.getAction() + " result=  " + result);
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Dispatch is never blocked by canScroll; the flag acts only in the two handlers above.
        boolean result = super.dispatchTouchEvent(event);
        VLog2.debug(TAG, "dispatchTouchEvent action = " + event.getAction() + " result=  " + result);
        return result;
    }

    public void setTXCloudVideoView(TXCloudVideoView mTXCloudVideoView) {
        this.mTXCloudVideoView = mTXCloudVideoView;
    }
}
