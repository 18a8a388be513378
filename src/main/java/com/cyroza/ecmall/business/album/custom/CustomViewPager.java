package com.cyroza.ecmall.business.album.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.ecmall.business.addressManage.widget.AddressSelector.LimitScrollViewPager;

/**
 * The address selector's LimitScrollViewPager under the name the album's preview uses: its swiping
 * turned off by setScanScroll(false), so the preview of a single picture does not page.
 */
public class CustomViewPager extends LimitScrollViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        setPageEnabled(isCanScroll);
    }
}
