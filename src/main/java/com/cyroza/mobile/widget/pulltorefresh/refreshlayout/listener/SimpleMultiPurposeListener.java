package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;

/** Told of both a refresh and a load-more; each does nothing until a subclass overrides it. */
public class SimpleMultiPurposeListener implements OnRefreshListener, OnLoadmoreListener {
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }
}
