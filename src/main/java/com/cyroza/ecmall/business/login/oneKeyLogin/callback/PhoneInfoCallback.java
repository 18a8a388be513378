package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

/**
 * Receives the result of prefetching phone info, as a string on success or a failure message.
 */
public interface PhoneInfoCallback {

    /**
     * 获取手机信息成功回调
     */
    void success(String phoneInfo);

    /**
     * 获取手机信息失败回调
     */
    void failed(String message);
}
