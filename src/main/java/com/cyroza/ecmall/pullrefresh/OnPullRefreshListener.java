package com.cyroza.ecmall.pullrefresh;

/**
 * What a pullable list asks of its screen: onRefresh when pulled down, onLoadMore when its last
 * row comes into view while it has more pages.
 */
public interface OnPullRefreshListener {
    void onRefresh();

    void onLoadMore();
}
