package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The one-key login request: the carrier's token. */
public class MobileOneKeyLoginBean extends BaseResponse {
    public String oneKeyLoginToken;
}
