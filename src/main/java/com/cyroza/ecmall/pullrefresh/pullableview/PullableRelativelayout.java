/*
 * A relative layout that can always be pulled down and never pulled up. It passes its refresh
 * listener and the refresh-finished signal to its parent when that parent is a
 * PullToRefreshLayout; with any other parent both calls do nothing.
 */
package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyroza.ecmall.pullrefresh.ILoadingLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;

public class PullableRelativelayout extends RelativeLayout implements Pullable {

    public PullableRelativelayout(Context context) {
        super(context);
    }

    public PullableRelativelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRelativelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return false;
    }

    public void setOnRefreshListener(OnPullRefreshListener onRefreshListener) {
        // The parent is looked up on each call, so the listener is passed on only once this view
        // is attached to its layout.
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * 刷新成功
     */
    public void onRefreshComplete() {
        if (getParent() instanceof PullToRefreshLayout) {
            ((PullToRefreshLayout) getParent()).refreshFinish(ILoadingLayout.State.REFRESHSUCCESS);
        }
    }

    public void selfPullUp(float deltaY) {

    }
}
