package com.cyroza.im.base.view.rvadapter.action;

import com.cyroza.im.base.fragment.PullToRefreshAndLoadMoreFragment;
import com.cyroza.im.base.view.rvadapter.loadmore.LoadMoreCallback;

/** One request for the next page of a paged list: its answer ends the list's loading state. */
public class LoadMoreAction implements LoadMoreCallback {
    private final PullToRefreshAndLoadMoreFragment list;

    public LoadMoreAction(PullToRefreshAndLoadMoreFragment list) {
        this.list = list;
    }

    @Override
    public void onLoadResult(boolean hasMore) {
        list.onLoadResult(hasMore);
    }
}
