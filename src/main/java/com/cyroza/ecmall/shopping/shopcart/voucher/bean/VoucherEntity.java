package com.cyroza.ecmall.shopping.shopcart.voucher.bean;

import java.io.Serializable;

/**
 * A coupon that the user asks to pull (receive), copied from the shop's ticket list
 * (QueryShopCouponResponse's TicketInfosBean); code names it to the server.
 */
public class VoucherEntity implements Serializable {
    public String activeId;
    public String code;
    public String denomination;
    public String limitprice;
    public String effectiveDate;
    public String ticketName;
    public String ticketState;
}
