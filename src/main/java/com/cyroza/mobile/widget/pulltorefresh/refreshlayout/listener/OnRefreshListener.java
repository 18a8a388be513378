package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;

/** Told when a RefreshLayout starts refreshing. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
