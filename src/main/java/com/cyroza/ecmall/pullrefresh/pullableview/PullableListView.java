package com.cyroza.ecmall.pullrefresh.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;

/**
 * 可上拉加载更多的ListView: when its last row shows while it has more pages and no load is
 * running, it asks its OnPullRefreshListener for the next page; onLoadMoreComplete ends that load.
 * Lazy: the load is asked for only once scrolling stops, else already while scrolling; never before
 * the owner's first page (rows besides its headers and footers).
 */
public class PullableListView extends ListView implements Pullable, AbsListView.OnScrollListener {

    public interface OnMyListViewScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    private OnPullRefreshListener mRefreshListener;
    private OnMyListViewScrollListener mScrollListener;
    private boolean mIsLazy;
    private boolean mHasMore = true;
    private boolean mNeedHasMore = true;
    private boolean mLoading;

    public PullableListView(Context context) {
        this(context, null);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setIsLazy(boolean isLazy) {
        mIsLazy = isLazy;
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnScrollListener(OnMyListViewScrollListener listener) {
        mScrollListener = listener;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void onLoadMoreComplete(boolean success) {
        mLoading = false;
    }

    /** Whether the list loads more pages at all: off when its first page held all there is. */
    public void setNeedHasMore(boolean needHasMore) {
        mNeedHasMore = needHasMore;
    }

    /**
     * Whether the list asks for its first page itself, with a waiting dialog: this list never does
     * (its owner loads the first page), so there is nothing to switch off.
     */
    public void setIsNeedNet(boolean needNet) {
    }

    /** The footer's state (this list draws no footer): any state set before a new first page ends a load. */
    public void setFooterState(int state) {
        mLoading = false;
    }

    /** A page's load is over (setHasMore tells whether another may be asked for at the end). */
    public void handleLoad() {
        mLoading = false;
    }

    /** A refresh (the first page again) is done: a next page may be asked for anew. */
    public void onRefreshComplete() {
        mLoading = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (!mIsLazy) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    private void loadMoreIfAtEnd() {
        if (mHasMore && mNeedHasMore && !mLoading && mRefreshListener != null && getCount() > getHeaderViewsCount() + getFooterViewsCount() && canPullUp()) {
            mLoading = true;
            mRefreshListener.onLoadMore();
        }
    }

    @Override
    public boolean canPullDown() {
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        return getLastVisiblePosition() == getCount() - 1;
    }
}
