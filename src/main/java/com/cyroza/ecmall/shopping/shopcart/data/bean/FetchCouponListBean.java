/*
 * Response for a coupon fetch, carrying one GccTicket on top of the BaseResponse fields, with a
 * plain getter and setter.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class FetchCouponListBean extends BaseResponse {
    public ShopCartModel.GccTicket gccTicket;

    public ShopCartModel.GccTicket getGccTicket() {
        return gccTicket;
    }

    public void setGccTicket(ShopCartModel.GccTicket gccTicket) {
        this.gccTicket = gccTicket;
    }
}
