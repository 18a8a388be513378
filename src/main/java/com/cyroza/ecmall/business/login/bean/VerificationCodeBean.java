package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a card phone check. */
public class VerificationCodeBean extends BaseResponse {
    public String getFailCode() {
        return failCode;
    }
}
