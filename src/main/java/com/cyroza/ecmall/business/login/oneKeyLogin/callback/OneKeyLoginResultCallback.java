/*
 * Receives the logged-in user profile when one-key login succeeds, or an error message when it
 * fails.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

import com.cyroza.ecmall.business.login.bean.UserProfile;

public interface OneKeyLoginResultCallback {

    /**
     * 一键登录成功
     */
    void oneKeyLoginSuccess(UserProfile userProfile);

    /**
     * 一键登录失败
     */
    void oneKeyLoginFailed(String errMsg);

}
