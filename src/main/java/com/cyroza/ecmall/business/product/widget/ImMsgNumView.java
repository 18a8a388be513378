package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread messages mark beside a menu entry.
 */
public class ImMsgNumView extends TextView {

    public ImMsgNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
