package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.LimitScrollViewPager;

/**
 * A pager that doesn't swipe: its pages change by its tabs only.
 */
public class NoScollowViewPager extends LimitScrollViewPager {

    public NoScollowViewPager(Context context) {
        this(context, null);
    }

    public NoScollowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageEnabled(false);
    }

    /** Lets the pager swipe between its pages, or not. */
    public void setCanScroll(boolean canScroll) {
        setPageEnabled(canScroll);
    }
}
