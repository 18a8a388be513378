package com.cyroza.ecmall.refreshsmt.listener;

/**
 * A load-more listener, as the goods pool pages register it beside their refresh listener.
 */
public interface OnLoadMoreListener2 extends OnLoadMoreListener {
}
