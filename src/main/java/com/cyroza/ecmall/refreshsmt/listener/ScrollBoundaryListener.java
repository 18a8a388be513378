package com.cyroza.ecmall.refreshsmt.listener;

/**
 * Told whether the content's scroll has reached its top and its bottom
 */
public interface ScrollBoundaryListener {

    void onScrollBoundary(boolean reachTop, boolean reachBottom);
}
