package com.cyroza.ecmall.shopping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A round button on the cart item's long-press mask (找相似, 删除, 收藏: ItemLongClickMaskHelper
 * slides them out from the mask's centre); its round look comes from the layout's background.
 */
public class MaskTextView extends TextView {
    public MaskTextView(Context context) {
        super(context);
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
