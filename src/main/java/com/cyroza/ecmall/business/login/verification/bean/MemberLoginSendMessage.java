package com.cyroza.ecmall.business.login.verification.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a verification code request or check: the code's length and life, and the tips to show. */
public class MemberLoginSendMessage extends BaseResponse {
    public int digit;
    public int ttl;
    public String hqmLoginIntroduce;
    public String hqmBindTips;
    public String hqmNewPhoneTips;
    public String cardUserNameTip;
}
