package com.cyroza.ecmall.business.login.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** One third-party login offered on the login page: its code, name and icon. */
public class ThirdLogin extends BaseResponse {
    public String loginCode;
    public String loginName;
    public String imgPath;
}
