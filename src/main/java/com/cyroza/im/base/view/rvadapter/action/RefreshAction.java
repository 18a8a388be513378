package com.cyroza.im.base.view.rvadapter.action;

import com.cyroza.im.base.fragment.PullToRefreshAndLoadMoreFragment;
import com.cyroza.im.base.view.rvadapter.loadmore.LoadMoreCallback;

/** One request for the first page of a paged list: its answer says whether more pages follow. */
public class RefreshAction implements LoadMoreCallback {
    private final PullToRefreshAndLoadMoreFragment list;

    public RefreshAction(PullToRefreshAndLoadMoreFragment list) {
        this.list = list;
    }

    @Override
    public void onLoadResult(boolean hasMore) {
        list.onLoadResult(hasMore);
    }
}
