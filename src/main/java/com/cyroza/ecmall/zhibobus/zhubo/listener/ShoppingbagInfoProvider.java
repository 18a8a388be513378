/*
 * Requests shopping bag info; the caller passes an isTimer flag.
 */
package com.cyroza.ecmall.zhibobus.zhubo.listener;

public interface ShoppingbagInfoProvider {
    void requestShoppingbagInfo(boolean isTimer);
}
