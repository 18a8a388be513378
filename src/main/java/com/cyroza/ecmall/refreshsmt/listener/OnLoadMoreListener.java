package com.cyroza.ecmall.refreshsmt.listener;

import com.cyroza.ecmall.refreshsmt.api.RefreshLayout;

/**
 * Hears a pull (or scroll) past the end of the list: load the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
