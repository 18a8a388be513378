package com.cyroza.ecmall.shopping.shopcart.voucher.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.shopping.cart.CartUrls;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.PullVoucherResponse;
import com.cyroza.ecmall.shopping.shopcart.voucher.bean.VoucherEntity;

/**
 * Pulls (receives) one coupon for the user: its code, its activity, and after a captcha the
 * request id of the first try and the captcha's token.
 */
public class VoucherPullRequest extends ProgressTask<PullVoucherResponse> {

    public static final String PULL_VOUCHER = CartUrls.SERVER_URL + "/order/cart/pullVoucher.jsp";

    private final VoucherEntity entity;
    private final String code;
    private final String from;
    private String couponReqId;
    private String couponToken;

    public VoucherPullRequest(Context context, boolean isShowProgress, VoucherEntity entity, String code, String from) {
        super(context, isShowProgress);
        this.entity = entity;
        this.code = code;
        this.from = from;
    }

    public void setCouponReqId(String couponReqId) {
        this.couponReqId = couponReqId;
    }

    public void setCouponToken(String couponToken) {
        this.couponToken = couponToken;
    }

    @Override
    public String getServerUrl() {
        return PULL_VOUCHER;
    }

    @Override
    public String builder() {
        JSONObject requestObject = new JSONObject();
        requestObject.put("code", code);
        requestObject.put("activeId", entity.activeId);
        requestObject.put("from", from);
        requestObject.put("reqId", couponReqId);
        requestObject.put("token", couponToken);
        return requestObject.toJSONString();
    }

    @Override
    public Class<PullVoucherResponse> getTClass() {
        return PullVoucherResponse.class;
    }
}
