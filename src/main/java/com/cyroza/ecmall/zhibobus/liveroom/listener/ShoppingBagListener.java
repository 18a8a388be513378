/*
 * Lets other parts count, reload, update and show the shopping bag and its coupons.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

public interface ShoppingBagListener {
    int getShoppingBagCount();

    void loadShoppingBagData();

    void updateShoppingBag(CustomMessageData messageData);

    void updateCoupon(CustomMessageData messageData);

    void showShoppingBagView();
}
