package com.cyroza.ecmall.business.login.verification.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The member card's activated mobile, as a tip. */
public class MyMemberCardVerifyBean extends BaseResponse {
    public String activeMobileTip;
}
