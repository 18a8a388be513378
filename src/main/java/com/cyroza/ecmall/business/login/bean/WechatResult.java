package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a WeChat login: the account's state (bound, activated, identify level). */
public class WechatResult extends BaseResponse {
    public String identifyLevel;
    public String isActivateUser;
    public String isBindUser;
}
