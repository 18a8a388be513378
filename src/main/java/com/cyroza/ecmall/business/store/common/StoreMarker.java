package com.cyroza.ecmall.business.store.common;

/**
 * store 模块的标记接口
 */
public interface StoreMarker {
}
