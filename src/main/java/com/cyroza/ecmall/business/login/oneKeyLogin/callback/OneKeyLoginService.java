/*
 * Abstracts a one-key login provider that is initialized with an app id, prefetches phone info,
 * reports availability and requests a login token. In the shown implementation, isAvailable is
 * true only after both initialize and preGetPhoneInfo have reported success, and getPreInfo
 * returns the last successful prefetch.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

import android.content.Context;

import com.cyroza.ecmall.business.login.oneKeyLogin.bean.MobilePreInfoWrapper;

public interface OneKeyLoginService {

    void initialize(Context context, String appId, InitCallback initCallback);

    void preGetPhoneInfo(PhoneInfoCallback callback);

    /**
     * 检查一键登录是否可用的
     */
    boolean isAvailable();

    /**
     * 请求登录Token
     */
    void requestLoginToken(Context context, LoginTokenCallback callback);

    /**
     * 是否已初始化了
     */
    boolean isInitialized();

    /**
     * 返回已经缓存的一键登录预取号信息
     */
    MobilePreInfoWrapper getPreInfo();

}
