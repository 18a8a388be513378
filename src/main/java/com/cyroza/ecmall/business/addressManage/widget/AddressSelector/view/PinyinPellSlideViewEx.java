package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The touch area beside the selector's letter bar; the page sizes it to the bar's letters.
 */
public class PinyinPellSlideViewEx extends View {

    public PinyinPellSlideViewEx(Context context) {
        super(context);
    }

    public PinyinPellSlideViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
