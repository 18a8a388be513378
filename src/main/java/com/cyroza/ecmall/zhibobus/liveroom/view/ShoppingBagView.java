/*
 * Contract for a shopping bag view: it gets live and playback product lists and coupon lists, plus
 * empty and hide-coupons signals, and answers isAdd with a boolean.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CouponBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingbagBean;

import java.util.List;

public interface ShoppingBagView {
    void showShoppingBagData(List<ShoppingbagBean> result);

    void showCouponData(List<CouponBean> result);

    void showPlaybackShoppingBagData(List<ShoppingbagBean> result);

    void shoppingEmpty();

    void hideCoupons();

    boolean isAdd();
}
