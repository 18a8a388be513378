/*
 * Receives the login token, or a failure message, after a token request.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

public interface LoginTokenCallback {

    /**
     * 获取登录Token成功
     */
    void getMobileTokenSuccess(String token);

    /**
     * 获取登录Token失败
     */
    void getMobileTokenFailed(String message);
}
