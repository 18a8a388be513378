/*
 * A vertical scroll view that takes a touch gesture away from its children once the finger has
 * moved vertically farther than the system touch slop from where it went down.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**商品详情页面-纵向滚动*/
public class ProductScrollView extends ScrollView {
    private int downY;
    /**
     * Holds the scaled touch slop from ViewConfiguration, read in each constructor.
     */
    private int mTouchSlop;

    public ProductScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Example: with a slop of 24px, a down at raw Y 500 and a move to 530 gives 30 >
                // 24, so the gesture is intercepted. Horizontal movement is never measured.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
