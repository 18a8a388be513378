package com.cyroza.im.base.view.rvadapter.loadmore;

/** Told when a page of more items has been loaded: whether there are further pages. */
public interface LoadMoreCallback {
    void onLoadResult(boolean hasMore);
}
