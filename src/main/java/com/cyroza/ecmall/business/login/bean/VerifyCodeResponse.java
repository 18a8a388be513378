package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a verification code request; mobileUseDX asks for the risk captcha first. */
public class VerifyCodeResponse extends BaseResponse {
    public String appId;
    public String mobileUseDX;
}
