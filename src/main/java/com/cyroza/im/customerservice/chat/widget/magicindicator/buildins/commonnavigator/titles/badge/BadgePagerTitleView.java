/*
 * Wraps one inner title in a FrameLayout. Setting it clears every child, then adds the inner title
 * filling the frame if it is a View, and selection calls go on to it while one is set.
 */
package com.cyroza.im.customerservice.chat.widget.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that holds another title view (a badge may be shown over it); selection is handed
 * on to the inner title.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        // An inner title that is not a View still gets the selection calls, but the frame is left
        // empty.
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Until an inner title is set, selection changes are ignored.
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }
}
