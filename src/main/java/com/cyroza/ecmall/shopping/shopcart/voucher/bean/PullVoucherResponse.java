package com.cyroza.ecmall.shopping.shopcart.voucher.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The server's answer to a coupon pull: status Y when the coupon is now the user's, isAgain Y when
 * it may be pulled again, isReceive "6" when a captcha check must come first (reqId names the
 * request to retry), msgContent the message to show.
 */
public class PullVoucherResponse extends BaseResponse {
    public String status;
    public String isAgain;
    public String isReceive;
    public String reqId;
    public String msgContent;
}
