/*
 * A single call hands a caller-built CouponRequest to the presenter.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;

public interface CouponPresenter {
    void submitCoupon(CouponRequest request);
}
