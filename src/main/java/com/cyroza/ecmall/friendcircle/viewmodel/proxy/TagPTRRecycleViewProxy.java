/*
 * Overrides the child lookups of the pull-to-refresh proxy so they read from the widget's inner
 * refreshable view. They return 0 children or a null child while either the widget or its inner
 * view is absent.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

import android.view.View;

import com.mx.brivevel.view.PullToRefreshRecyclerView;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;

public class TagPTRRecycleViewProxy extends PTRRecyclerViewProxy {

    @Override
    public int getChildrenCount() {
        PullToRefreshRecyclerView ptrRecyclerView = getPtrRecyclerView();
        if (ptrRecyclerView != null) {
            return ptrRecyclerView.getRefreshableView() != null ? ptrRecyclerView.getRefreshableView().getChildCount() : 0;
        }
        return 0;
    }

    @Override
    public View getChildAt(int index) {
        PullToRefreshRecyclerView ptrRecyclerView = getPtrRecyclerView();
        if (ptrRecyclerView != null) {
            // getPtrRecyclerView is called again here instead of reusing the local variable.
            return ptrRecyclerView.getRefreshableView() != null ? getPtrRecyclerView().getRefreshableView().getChildAt(index) : null;
        }
        return null;
    }
}
