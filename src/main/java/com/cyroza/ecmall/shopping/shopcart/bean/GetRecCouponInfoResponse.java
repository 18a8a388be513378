/*
 * Response body that adds a single ticketInfo coupon entry, typed from the data.bean
 * QueryShopCouponResponse, to the BaseResponse fields.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;

public class GetRecCouponInfoResponse extends BaseResponse {
    public com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse.ShopTicketBean.TicketInfosBean ticketInfo;
}
