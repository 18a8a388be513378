package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a QQ login: the account's state (bound, activated, identify level). */
public class QQLoginResponse extends BaseResponse {
    public String identifyLevel;
    public String isActivateUser;
    public String isBindUser;
}
