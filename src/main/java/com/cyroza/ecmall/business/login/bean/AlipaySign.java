package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The signed request that starts Alipay's authorization. */
public class AlipaySign extends BaseResponse {
    public String signRequest;
}
