package com.cyroza.ecmall.refreshsmt.api;

/**
 * A header of the refresh layout (SmartRefreshLayout's interface).
 */
public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
