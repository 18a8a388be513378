/*
 * A ViewPager whose swiping can be switched off; while it is disabled, the pager neither
 * intercepts nor handles touches, so they reach its children.
 */
package com.cyroza.ecmall.business.addressManage.widget.AddressSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LimitScrollViewPager extends ViewPager {

    private boolean isPageScroll = true; // viewPager是否可以滚动

    public LimitScrollViewPager(Context context) {
        super(context);
    }

    public LimitScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit skips the superclass entirely when disabled, so no drag is started.
        return isPageScroll && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isPageScroll && super.onInterceptTouchEvent(event);
    }

    public void setPageEnabled(boolean isPageScroll) {
        this.isPageScroll = isPageScroll;
    }
}
