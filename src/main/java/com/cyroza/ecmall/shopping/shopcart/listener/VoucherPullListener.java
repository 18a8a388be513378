/*
 * Callback that gets a VoucherEntity together with the coupon's TicketInfosBean in one
 * onPullVoucher call.
 */
package com.cyroza.ecmall.shopping.shopcart.listener;

import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.VoucherEntity;

public interface VoucherPullListener {

    void onPullVoucher(VoucherEntity coupon, QueryShopCouponResponse.ShopTicketBean.TicketInfosBean couponInfo);
}
