package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;

/** Told when a RefreshLayout starts loading more. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
