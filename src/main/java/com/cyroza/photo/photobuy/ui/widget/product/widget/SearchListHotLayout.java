/*
 * Single-row layout that places adapter-supplied children left to right using fixed insets and
 * spacing. Any child that would overflow the right edge is hidden. request syncs the children to
 * the adapter's count, rebinding existing children by index. onLayout then centres each child
 * vertically and records the last index that fit in lastPosition, which adapters read afterwards.
 * Defaults come from dimension resources, and the holders in this package zero them all.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyroza.photo.R;
import com.cyroza.photo.photobuy.ui.widget.product.widget.array.widget.base.BaseArrayLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动根据内容排列
 */
public class SearchListHotLayout extends BaseArrayLayout {

    /**
     * Pixel insets; mTop and mBottom only add height through onHeightAdd and do not shift
     * children, which are centred vertically.
     */
    public int mTop, mLeft = 0, mBottom, mRight = 0;
    public int mDistance = 0;
    /**
     * Written by onLayout: -1 before any layout or when no child fits.
     */
    public int lastPosition = -1;

    public SearchListHotLayout(Context context) {
        this(context, null);
    }

    public SearchListHotLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchListHotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLeft = (int) context.getResources().getDimension(R.dimen.margin_5dp);
        mRight = (int) context.getResources().getDimension(R.dimen.comm_margin_10);
        mDistance = (int) context.getResources().getDimension(R.dimen.comm_margin_10);
        mTop = (int) context.getResources().getDimension(R.dimen.margin_riv_add_group);
        mBottom = (int) context.getResources().getDimension(R.dimen.margin_riv_add_group);
    }

    public void setLayoutLeft(int layoutLeft) {
        this.mLeft = layoutLeft;
    }

    public void setLayoutRight(int layoutRight) {
        this.mRight = layoutRight;
    }

    public void setLayoutTop(int mTop) {
        this.mTop = mTop;
    }

    public void setLayoutBottom(int mBottom) {
        this.mBottom = mBottom;
    }

    public void setLayoutDistance(int mDistance) {
        this.mDistance = mDistance;
    }

    @Override
    public int onHeightAdd() {
        // Extra height the base layout adds for the vertical insets, e.g. 0 once a holder zeroes
        // them.
        return mBottom + mTop;
    }

    @Override
    public void request(int... index) {
        // With no adapter or an empty one, every child is removed.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            removeAllViews();
        } else {
            // Surplus children are collected first and removed afterwards, since removing inside
            // the index loop would shift later indices; e.g. 5 children and 3 items remove
            // children 3 and 4.
            if (getChildCount() > mAdapter.getCount()) {
                List<View> list = new ArrayList<>();
                for (int i = mAdapter.getCount(); i < getChildCount(); i++) {
                    list.add(getChildAt(i));
                }
                for (View view : list) {
                    removeView(view);
                }
            }
            if (mAdapter != null && mAdapter.getCount() > 0) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (i < getChildCount()) {
                        // Existing children are rebound in place and the returned view is
                        // discarded, so binding has to happen in the passed view.
                        mAdapter.getView(this, getChildAt(i), i);
                    } else {
                        // New children are appended for indices beyond the current child count.
                        addView(mAdapter.getView(this, null, i));
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int mStartLeft = mLeft;
        // Stays -1 when no child fits.
        lastPosition = -1;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // A child fits when its measured width plus the running offset and the right inset
            // stays within this view's width: e.g. width 300, zero insets and spacing, children
            // 120 wide give offsets 0 and 120 (fit) and 240 (360 > 300, hidden), so lastPosition
            // is 1.
            if (child.getMeasuredWidth() + mStartLeft + mRight <= getMeasuredWidth()) {
                child.setVisibility(VISIBLE);
                child.layout(mStartLeft, (getMeasuredHeight() - child.getMeasuredHeight()) / 2
                        , mStartLeft + child.getMeasuredWidth(), (getMeasuredHeight() + child.getMeasuredHeight()) / 2);
                lastPosition = i;
            } else {
                child.setVisibility(GONE);
            }
            // Advances by the child's laid-out width rather than its measured width, and does so
            // for hidden children too.
            mStartLeft += child.getWidth() + mDistance;
        }
    }

    /**
     * HotItemAdapter reads this from its layout callbacks to pick which holder to change.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    public int getLayoutLeft() {
        return mLeft;
    }

    public int getLayoutDistance() {
        return mDistance;
    }

    public int getLayoutRight() {
        return mRight;
    }
}
