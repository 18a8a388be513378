/*
 * Carries a WeChat authorization code that BindAccount.onEvent receives from EventBus and forwards
 * to the page.
 */
package com.cyroza.ecmall.business.webview.plugins;

public class BindEvent {
    private String weixinCode;

    public String getWeixinCode() {
        return weixinCode;
    }

    public void setWeixinCode(String weixinCode) {
        this.weixinCode = weixinCode;
    }
}
