package com.cyroza.ecmall.shopping.jixintong.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The cart's settlement (结算) reply; failCode "cart_change_err" says the cart changed meanwhile.
 */
public class JieSuanResponse extends BaseResponse {
    public String failCode;
}
