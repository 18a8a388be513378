/*
 * Puts a single ImSearchLayout inside a horizontal scroller with its scroll bar hidden, so a row
 * wider than the screen is swiped instead of wrapped. The adapter and the animation flag are
 * passed straight to that inner layout, which does all the measuring and filling.
 */
package com.cyroza.im.customerservice.chat.widget.imsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.ImSearchAdapter;
import com.cyroza.im.customerservice.chat.widget.imsearch.layout.ImSearchLayout;

/**
 * 横向滚动的标签/商品条（聊天键盘上方的快捷标签、客服推荐商品）: its adapter's views in one
 * ImSearchLayout row.
 */
public class ImSearchScrollView extends HorizontalScrollView {
    private final ImSearchLayout layout;

    public ImSearchScrollView(Context context) {
        this(context, null);
    }

    public ImSearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        layout = new ImSearchLayout(context);
        // Wrap-content width lets the row grow past the scroller's own width, which is what makes
        // it scroll.
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ImSearchAdapter adapter) {
        layout.setAdapter(adapter);
    }

    /** The row's next layout slides its views in. */
    public void setCanAnim(boolean canAnim) {
        layout.setCanAnim(canAnim);
    }
}
