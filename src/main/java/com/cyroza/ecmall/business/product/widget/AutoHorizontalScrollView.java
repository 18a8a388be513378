/*
 * Scrolls a horizontal strip so that the child at a given position ends near the middle of the
 * view.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView {
    
    public AutoHorizontalScrollView(Context context) {
        super(context);
    }
    
    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AutoHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Adds the wrap-content widths of the children up to and including currPosition to get that
     * child's right edge, then scrolls so that edge sits at half the visible width, or to the
     * start if it is already left of the middle. Example: a view 400 wide with children 150 wide
     * at position 2 gives 450, so it scrolls to 250.
     */
    public void resetScrollWidth(int currPosition) {
        // The first child must be a ViewGroup that holds the items.
        ViewGroup container = (ViewGroup) getChildAt(0);
        //若当前位置越界，则不滚动
        if (currPosition < 0 || currPosition >= container.getChildCount()) {
            return;
        }
        
        int width = 0;
        for (int i = 0; i < currPosition; i++) {
            View child = container.getChildAt(i);
            child.measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            width += child.getMeasuredWidth();
        }

        View child = container.getChildAt(currPosition);
        child.measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        width += child.getMeasuredWidth();
        
        if (width < this.getWidth()/2) {
            smoothScrollTo(0,0);
        }else{
            smoothScrollTo(width - getWidth()/2,0);
        }
    }
}
