/*
 * Builds a layered view from an adapter and passes pager events on to it. init() discards every
 * child and rebuilds from scratch. It adds an optional bottom line, then an indicator layer, then
 * a title row on top, filling the last two from the adapter. After each layout pass, onLayout
 * measures where each title and its text sit and hands that list to the indicator, which needs it
 * to place itself. Scroll and state events go only to the indicator, while selection goes to both
 * the titles and the indicator. The selected index is kept so that a rebuild restores it.
 */
package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyroza.mobile.widget.view.magicindicator.IPagerNavigator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigator that lays its adapter's titles out in a row (sharing the width in adjust mode),
 * with the adapter's indicator under them; the selected page's title is marked selected.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLineBgColor;
    private int mLineBgHeight;
    /**
     * Last selected page, kept across rebuilds so that init() can apply it again to freshly built
     * title views.
     */
    private int mSelected;
    /**
     * Refilled in place by onLayout, one entry per title child in child order; the indicator is
     * given this same list object after every layout.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Registered only with the current adapter, so its notifyDataSetChanged rebuilds every view of
     * this navigator.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Read only by init(), so it affects titles built at the next rebuild; set it before
     * setAdapter or attaching to take effect at once.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Passing the adapter already set returns early and does not rebuild. The observer moves from
     * the old adapter to the new one, so only the current adapter can trigger rebuilds. A null
     * adapter leaves just the empty containers and the line.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /** A line of the given colour and height along the bottom, under the titles and the indicator. */
    public void setLineBgLayout(String color, int height) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // either field is stored; a height of zero or less adds no line.
        mLineBgColor = Color.parseColor(color);
        mLineBgHeight = height;
        init();
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Null before the first rebuild. getChildAt gives null for an index out of range, and the
        // cast relies on every title child implementing IPagerTitleView.
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void init() {
        // Children are added in drawing order: the line first, then the indicator, then the
        // titles, so the titles paint over the indicator.
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        if (mLineBgHeight > 0) {
            View line = new View(getContext());
            line.setBackgroundColor(mLineBgColor);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, mLineBgHeight, Gravity.BOTTOM));
        }
        addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            return;
        }
        // Titles are added in adapter order; a title that is not a View is not added.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                // In adjust mode each title gets width 0 and weight 1, so the titles split the row
                // equally; e.g. 3 titles in 900 px get 300 px each. Otherwise each title takes its
                // own content width.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        // Asked for once per rebuild; an indicator that is not a View still receives events but is
        // not shown.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Applies the kept selection to the new titles and indicator. The indicator has no
        // position data yet at this point; onLayout supplies it afterwards.
        onPageSelected(mSelected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt on every layout pass, so positions follow size changes.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // The measured text is the title itself if it is a TextView, else its first child if
            // that is a TextView; otherwise the whole title width counts as content.
            TextView text = v instanceof TextView ? (TextView) v : v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TextView
                    ? (TextView) ((ViewGroup) v).getChildAt(0) : null;
            // Text width is capped at the title width, so the content edges never fall outside the
            // title.
            int textWidth = text == null ? v.getWidth() : Math.min(v.getWidth(), (int) text.getPaint().measureText(text.getText().toString()));
            // Content is centred in the title; e.g. a title at left 100 and 200 wide, with text 80
            // wide, gives content edges 160 and 240.
            data.mContentLeft = v.getLeft() + (v.getWidth() - textWidth) / 2;
            data.mContentRight = data.mContentLeft + textWidth;
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            // Resent after each layout; this is how the indicator learns positions after a
            // rebuild.
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilds on attach, picking up any adjust mode and line settings made since the last
        // rebuild.
        init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the null check, so a selection made before the first rebuild is applied
        // later by init().
        mSelected = position;
        if (mTitleContainer != null) {
            int count = mTitleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
                if (i == position) {
                    // At most one title is selected; a position out of range deselects them all.
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
