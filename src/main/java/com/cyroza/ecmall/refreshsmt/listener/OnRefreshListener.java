package com.cyroza.ecmall.refreshsmt.listener;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;

/**
 * Hears both gestures of the layout: a pull down to refresh, and the load of the next page.
 */
public interface OnRefreshListener extends OnLoadMoreListener {
    default void onRefresh(RefreshLayout refreshLayout) {
    }
}
