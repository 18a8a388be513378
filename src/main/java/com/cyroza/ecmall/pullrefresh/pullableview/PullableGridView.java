/*
 * A grid view that lets an enclosing pull-to-refresh layout pull down when the first row is fully
 * shown and pull up when the last item's bottom lies within the view. Both directions are allowed
 * when the grid is empty.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新GridView
 */
public class PullableGridView extends GridView implements Pullable {
    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        int count = getCount();
        if (count == 0) {
            // 没有item的时候也可以下拉刷新
            return true;
        }
        if (getFirstVisiblePosition() == 0
                && getChildAt(0).getTop() >= 0) {
            // 滑到Gridview顶部了
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean canPullUp() {
        int count = getCount();
        if (count == 0) {
            // 没有item的时候也可以上拉加载
            return true;
        }
        if (getLastVisiblePosition() == (getCount() - 1)) {
            // 滑到底部了
            if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                    && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight())
                return true;
        }
        return false;

    }

    public void selfPullUp(float deltaY) {
    }
}
