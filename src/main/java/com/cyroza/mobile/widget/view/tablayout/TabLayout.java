/*
 * Keeps a horizontal LinearLayout of TextView tabs inside a scroll view and tracks one selected
 * index. addTab builds each tab from the current style fields, so the style setters affect only
 * tabs added later. Colours and per-state backgrounds also apply at the next selection.
 * selectTab(int) is the tap path and tells the callback. selectTab(int, float) only updates the
 * look and scrolls.
 */
package com.cyroza.mobile.widget.view.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs that scrolls sideways when wider than the screen. Tapping a tab selects it
 * (its text colour and background change) and tells the OnSelectedCallBack; tabs share the min
 * size when they fit in it.
 */
public class TabLayout extends HorizontalScrollView {
    private final LinearLayout mTabStrip;
    /**
     * -1 means no tab is selected; clearChildView resets it to -1.
     */
    private int mSelected = -1;
    private int mNormalColor = Color.parseColor("#5A6066");
    private int mSelectedColor = Color.parseColor("#0A9C70");
    /**
     * In sp.
     */
    private float mTextSize = 14f;
    /**
     * Drawable resource ids; 0 leaves a tab's background as it is.
     */
    private int mTextViewBg;
    private int mNormalBg;
    private int mSelectedBg;
    /**
     * Horizontal tab padding in dp, 12 dp when it is not positive; mTabWidthPrelongMar is the
     * margin on each side, in dp.
     */
    private int mTabWidthPrelong;
    private int mTabWidthPrelongMar;
    /**
     * In pixels; the strip is at least this wide, and tabs added with a count split it between
     * them.
     */
    private int mMinSize;
    private OnSelectedCallBack mCallBack;

    public interface OnSelectedCallBack {
        void selected(TabLayout parent, int position);
    }

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addTab(int position, String name) {
        addTab(position, name, 0);
    }

    /** Adds the tab at position; with count tabs in all, each takes an equal share of the min size. */
    public void addTab(final int position, String name, int count) {
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        tab.setTextColor(mNormalColor);
        // e.g. mTabWidthPrelong of 0 gives 12 dp on each side.
        int pad = dp(mTabWidthPrelong > 0 ? mTabWidthPrelong : 12);
        tab.setPadding(pad, dp(6), pad, dp(6));
        if (mTextViewBg != 0) {
            tab.setBackgroundResource(mTextViewBg);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = lp.rightMargin = dp(mTabWidthPrelongMar);
        if (count > 0 && mMinSize > 0) {
            // Each tab gets its share minus both of its equal margins; e.g. a 900 px minimum, 3
            // tabs and 10 px margins give 300 - 20 = 280 px.
            lp.width = mMinSize / count - 2 * lp.leftMargin;
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the tab was added, even if tabs are later
                // inserted before it.
                selectTab(position);
            }
        });
        // A position past the end appends the tab; an earlier position inserts it and shifts later
        // tabs right.
        mTabStrip.addView(tab, Math.min(position, mTabStrip.getChildCount()), lp);
    }

    public void clearChildView() {
        mTabStrip.removeAllViews();
        // Removing the tabs also forgets the selection.
        mSelected = -1;
    }

    public void removeAllTabs() {
        clearChildView();
    }

    public int getTabCount() {
        return mTabStrip.getChildCount();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    /** Selects the tab at position, as a tap does: the OnSelectedCallBack is told. */
    public void selectTab(int position) {
        selectTab(position, 0f);
        if (mCallBack != null) {
            mCallBack.selected(this, position);
        }
    }

    /** Marks the tab at position selected and scrolls it into view (the callback is not told). */
    public void selectTab(int position, float positionOffset) {
        mSelected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // The cast relies on every strip child being a TextView, which addTab ensures.
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : mNormalColor);
            int bg = selected ? mSelectedBg : mNormalBg;
            if (bg != 0) {
                // A zero id leaves this tab's background unchanged, so the background from its
                // previous state can remain.
                tab.setBackgroundResource(bg);
            }
        }
        // positionOffset is passed on, but the scroll target depends only on the tab position.
        setScrollPosition(position, positionOffset);
    }

    public void setScrollPosition(int position, float positionOffset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the visible width and never scrolls below 0; e.g. a tab at left
            // 500, 100 wide, in a 400 px view gives 500 - 150 = 350.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    public void setMinSize(int minSize) {
        mMinSize = minSize;
        // Also sets the strip's minimum width; tabs already added keep their widths.
        mTabStrip.setMinimumWidth(minSize);
    }

    public void setOnSelectedCallBack(OnSelectedCallBack callBack) {
        mCallBack = callBack;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextViewBg(int resId) {
        mTextViewBg = resId;
    }

    public void setTextViewNormalBg(int resId) {
        mNormalBg = resId;
    }

    public void setTextViewSelectedBg(int resId) {
        mSelectedBg = resId;
    }

    public void setTabWidthPrelong(int dp) {
        mTabWidthPrelong = dp;
    }

    public void setTabWidthPrelongMar(int dp) {
        mTabWidthPrelongMar = dp;
    }

    private int dp(int value) {
        // Converts dp to pixels, truncated toward zero by the int cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
