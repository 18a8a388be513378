package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a store member's login. */
public class MemberLogin extends BaseResponse {
    public String profileID;
    public String appId;
    public String isNeedCaptcha;
    public String msgAlertContent;
    public String hqmLoginIntroduce;
    public String hqmBindTips;
    public int digit;
    public int ttl;
    public String riskIntercepted;

    public String getHqmLoginIntroduce() {
        return hqmLoginIntroduce;
    }

    public String getHqmBindTips() {
        return hqmBindTips;
    }

    public int getDigit() {
        return digit;
    }

    public int getTtl() {
        return ttl;
    }

    public String getFailCode() {
        return failCode;
    }

    /** The risk control stopped the login and asks for its captcha. */
    public boolean isRiskIntercepted() {
        return "Y".equals(riskIntercepted);
    }
}
