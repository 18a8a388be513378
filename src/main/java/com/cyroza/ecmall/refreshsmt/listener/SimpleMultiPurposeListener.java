package com.cyroza.ecmall.refreshsmt.listener;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;

/**
 * Hears all of the refresh layout's gestures (SmartRefreshLayout.setOnMultiPurposeListener) and
 * does nothing with them: a listener overrides those it needs.
 */
public class SimpleMultiPurposeListener implements OnRefreshListener {
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
