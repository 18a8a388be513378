/*
 * Shopping bag operations: count, load and show, plus bag and coupon updates taken from
 * CustomMessageData.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

public interface ShoppingBagCallback {
    int getShoppingBagCount();

    void loadShoppingBagData();

    void updateShoppingBag(CustomMessageData data);

    void showShoppingBagView();

    void updateCoupon(CustomMessageData data);
}
