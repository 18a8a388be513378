package com.cyroza.ecmall.business.login.bean;

import java.util.List;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/** The server's list of third-party logins, with the login page's announcement. */
public class ThirdLoginResponse extends BaseResponse {
    public String announcement;
    public String highlightcontent;
    public List<ThirdLogin> quickloginResponse;
}
