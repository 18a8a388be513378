package com.cyroza.ecmall.business.login.verification.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to the card's code request: the code's life. */
public class MyMemberCardSendCodeBean extends BaseResponse {
    public int ttl;
}
