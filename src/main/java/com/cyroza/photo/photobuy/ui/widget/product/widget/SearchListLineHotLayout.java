/*
 * Repeats the SearchListHotLayout fit-and-place pass while notifying an OnLastViewListener.
 * onPreLastView fires before each child is tested, and onLastView fires once with the index of the
 * last child that fit. HotItemAdapter registers itself to toggle version views from these calls.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SearchListLineHotLayout extends SearchListHotLayout {
    public interface OnLastViewListener {
        void onLastView(int position, SearchListLineHotLayout layout);

        void onPreLastView(int position, SearchListLineHotLayout layout);
    }

    public SearchListLineHotLayout(Context context) {
        this(context, null);
    }

    public SearchListLineHotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchListLineHotLayout(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener: setting again replaces it and null turns callbacks off.
     */
    private OnLastViewListener lastViewListener;

    public void setOnLastViewListener(OnLastViewListener lastViewListener) {
        this.lastViewListener = lastViewListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int mStartLeft = mLeft;
        // Reset before the loop, so for the first child getLastPosition reports -1.
        lastPosition = -1;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (lastViewListener != null) {
                // Runs before this child's fit test, so getLastPosition still reports the
                // previously fitted child.
                lastViewListener.onPreLastView(i, this);
            }
            if (child.getMeasuredWidth() + mStartLeft + mRight <= getMeasuredWidth()) {
                child.setVisibility(VISIBLE);
                child.layout(mStartLeft, (getMeasuredHeight() - child.getMeasuredHeight()) / 2
                        , mStartLeft + child.getMeasuredWidth(), (getMeasuredHeight() + child.getMeasuredHeight()) / 2);
                lastPosition = i;
            } else {
                child.setVisibility(GONE);
            }
            mStartLeft += child.getWidth() + mDistance;
        }
        // Skipped when nothing fits, so no version view is hidden in that case.
        if (lastPosition != -1) {
            if (lastViewListener != null) {
                lastViewListener.onLastView(lastPosition, this);
            }
        }
    }
}
