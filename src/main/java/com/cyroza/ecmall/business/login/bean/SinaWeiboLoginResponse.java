package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The answer to a Weibo login: the account's state (bound, activated, identify level). */
public class SinaWeiboLoginResponse extends BaseResponse {
    public String identifyLevel;
    public String isActivateUser;
    public String isBindUser;
}
