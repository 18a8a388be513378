/*
 * Single-method callback, so it can be given as a lambda or method reference.
 */
package com.cyroza.ecmall.business.store.common;

/**
 * 门店切换的监听: 用户切换到另一门店时收到新门店id
 */
public interface StoreMarker {
    void onStoreIdChanged(String storeId);
}
