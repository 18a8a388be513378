package com.cyroza.ecmall.refreshsmt.api;

/**
 * A page that holds a refresh layout around its content
 */
public interface RefreshLayoutProvider {

    RefreshLayout getRefreshLayout();
}
