package com.cyroza.im.customerservice.chat.widget.imsearch.array.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.ImSearchAdapter;

/**
 * A row of the views that its adapter makes, one a column; a request makes them again (reusing the
 * views it had) and, when asked, lets the subclass animate them in. Subclasses place them.
 */
public abstract class BaseArrayLayout extends ViewGroup {
    protected ImSearchAdapter mAdapter;

    public BaseArrayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(ImSearchAdapter adapter) {
        mAdapter = adapter;
        adapter.setLayout(this);
        request((int[]) null);
    }

    public ImSearchAdapter getAdapter() {
        return mAdapter;
    }

    public void request(int... position) {
        request(false, position);
    }

    /** Makes the views of all columns again; the positions are not told apart. */
    public void request(boolean anim, int... position) {
        if (mAdapter == null) return;
        int count = mAdapter.getColumnCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getItemView(this, old, i);
            if (view != old) {
                if (old != null) removeViewAt(i);
                addView(view, i);
            }
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    public int onHeigthAdd() {
        return 0;
    }

    /** The row's height: its tallest column and what the subclass adds, as the parent allows. */
    protected int getDefaultViewSize(int size, int measureSpec) {
        return resolveSize(size + onHeigthAdd(), measureSpec);
    }
}
