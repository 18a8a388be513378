package com.cyroza.im.customerservice.chat.widget.imsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的标签/商品条（聊天键盘上方的快捷标签、客服推荐商品）
 */
public class ImSearchScrollView extends HorizontalScrollView {

    public ImSearchScrollView(Context context) {
        super(context);
    }

    public ImSearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
