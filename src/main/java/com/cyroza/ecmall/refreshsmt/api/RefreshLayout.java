package com.cyroza.ecmall.refreshsmt.api;

/**
 * The refresh layout as its listeners see it (SmartRefreshLayout's interface).
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
