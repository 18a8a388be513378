package com.cyroza.ecmall.business.login.bean;

/**
 * A QQ user's profile as parsed from its JSON (nickname, picture address), with the login it came by.
 */
public class QQUserInfo {
    public String nickname;
    public String figureurl;
    public String figureurl_qq_2;
    public QQLoginInfo qqLoginInfo;
}
