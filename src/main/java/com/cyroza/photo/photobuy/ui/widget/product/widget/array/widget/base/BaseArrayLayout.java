/*
 * Lays out a row of child views that an ArrayDataAdapter supplies. setAdapter links the adapter
 * and this layout both ways, then asks the subclass to fill the row through request. onMeasure
 * then sizes the row from its children. Subclasses supply request and onLayout, and may override
 * onHeightAdd to add extra height below the children.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget.array.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.photo.photobuy.ui.widget.product.widget.array.ArrayDataAdapter;

/**
 * A row of views that an ArrayDataAdapter makes; subclasses fill it in request and place the
 * children in onLayout. It is as high as its tallest child plus onHeightAdd.
 */
public abstract class BaseArrayLayout extends ViewGroup {
    protected ArrayDataAdapter mAdapter;

    public BaseArrayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mAdapter is stored before request runs, so a subclass's request can already read it; a null
     * adapter throws NullPointerException at setArrayLayout.
     */
    public void setAdapter(ArrayDataAdapter adapter) {
        mAdapter = adapter;
        adapter.setArrayLayout(this);
        // The cast makes index itself null rather than an empty array.
        request((int[]) null);
    }

    public abstract void request(int... index);

    /**
     * Extra pixels added to the tallest child's height in onMeasure.
     */
    public int onHeightAdd() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be as wide as this layout's spec and as tall as it likes, so it
            // reports its natural height.
            measureChild(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Children 40 and 60 high with onHeightAdd 8 ask for 68, which an exact spec of 50 turns
        // into 50; width never depends on the children.
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + onHeightAdd(), heightMeasureSpec));
    }
}
