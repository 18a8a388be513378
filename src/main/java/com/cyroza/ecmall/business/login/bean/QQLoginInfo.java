package com.cyroza.ecmall.business.login.bean;

/**
 * QQ's login answer as parsed from its JSON: the access token, its lifetime and the user's open id.
 */
public class QQLoginInfo {
    public String access_token;
    public String expires_in;
    public String openid;
}
