/*
 * Receives the outcome of initializing the one-key login service.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

public interface InitCallback {

    /**
     * 初始化成功
     */
    void initSuccess();

    /**
     * 初始化失败
     */
    void initFailed(String message);
}
