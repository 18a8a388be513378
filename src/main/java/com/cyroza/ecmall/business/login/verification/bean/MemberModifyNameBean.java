package com.cyroza.ecmall.business.login.verification.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to the card's name change: the tip to show next. */
public class MemberModifyNameBean extends BaseResponse {
    public String cardUserNameTip;
}
