package com.widget.ptr.listener;

/** Listens to both ends of a list in PtrMode.BOTH. */
public interface OnBothRefreshListener extends OnPullDownListener, OnLoadMoreListener {
}
