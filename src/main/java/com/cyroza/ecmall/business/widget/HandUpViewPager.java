/*
 * A ViewPager that reports the resulting page to an optional listener after either setCurrentItem
 * overload runs, and only calls through these two methods trigger the report.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class HandUpViewPager extends ViewPager {

    private OnSwitchItemFinish onFinishListener;

    public HandUpViewPager(Context context) {
        super(context);
    }

    public HandUpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // The listener gets getCurrentItem() after the switch, not the requested index, and it
        // fires even when the page does not change.
        super.setCurrentItem(item);
        if (null != onFinishListener) {
            onFinishListener.onSwitchItemFinish(getCurrentItem());
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        if (null != onFinishListener) {
            onFinishListener.onSwitchItemFinish(getCurrentItem());
        }
    }

    public void setOnFinishListener(OnSwitchItemFinish onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public static interface OnSwitchItemFinish {
        void onSwitchItemFinish(int currentIndex);
    }
}
