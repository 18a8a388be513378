/*
 * Contract for a view that takes an updated coupon response, a toast text and a text for a risk
 * dialog.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponResponse;

public interface CouponView {

    void updateCoupon(GetCouponResponse getCouponResponse);

    void showToast(String msg);

    void showRiskDialog(String msg);
}
