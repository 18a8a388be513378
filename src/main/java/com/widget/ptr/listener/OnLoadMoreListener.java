package com.widget.ptr.listener;

/** Called when the list is scrolled to its end and the next page should load. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
