/*
 * Mirrors an Adapter's items into the single ViewGroup child that a HorizontalScrollView holds.
 * setAdapter registers a DataSetObserver and builds the row at once. Each later onChanged rebuilds
 * every item view, and onInvalidated empties the row. Every constructor calls initialize, so the
 * observer exists before setAdapter registers it. setClicked fires an item's click handling by its
 * index.
 */
package com.cyroza.ecmall.zhibo.beauty.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TCHorizontalScrollView extends HorizontalScrollView {
    public TCHorizontalScrollView(Context context) {
        super(context);
        initialize();
    }

    public TCHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TCHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }
    private Adapter mAdapter;

    public void setAdapter(Adapter adapter) {
        // The previous adapter is unregistered so its change notifications no longer rebuild this
        // row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        updateAdapter();
    }

    private void updateAdapter() {
        // Child 0 must already exist and be a ViewGroup, for example one declared in the layout
        // XML; unlike onInvalidated, this path does not check for null.
        ViewGroup parent = (ViewGroup) getChildAt(0);
        parent.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // getView receives null as convertView, so each rebuild asks the adapter for fresh
            // views in position order 0 to getCount()-1; with a count of 0 the row stays empty.
            parent.addView(mAdapter.getView(i, null, parent));
        }
    }
    private DataSetObserver mObserver;
    void initialize() {
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateAdapter();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                if (getChildAt(0) == null) {
                    return;
                }
                ViewGroup parent = (ViewGroup) getChildAt(0);
                parent.removeAllViews();
            }
        };
    }

    public boolean setClicked(int position) {
        // Returns false when there is no container, or when position is out of range, since
        // ViewGroup.getChildAt returns null for such indexes.
        if ((ViewGroup) getChildAt(0) == null || ((ViewGroup) getChildAt(0)).getChildAt(position) == null) {
            return false;
        } else {
            ((ViewGroup) getChildAt(0)).getChildAt(position).performClick();
            return true;
        }
    }
}
