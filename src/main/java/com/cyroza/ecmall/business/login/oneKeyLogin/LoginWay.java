/*
 * Maps each login method to the string key returned by getValue;
 * CheckOneKeyLoginValidationWorker.getLoginWay picks a constant from a stored integer code.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin;

public enum LoginWay {
    COMMON("common"),
    MESSAGE("message"),
    GOME("gome"),
    WECHAT("wechart"),
    ALIPAY("alipay"),
    QQ("qq"),
    SINA("sina"),
    GOMESTORES("gomestores"),
    GOMEPAY("gomepay"),
    JIXINTONG("jixintong"),
    ONEKEYLOGIN("oauth");
    private final String value;

    LoginWay(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
