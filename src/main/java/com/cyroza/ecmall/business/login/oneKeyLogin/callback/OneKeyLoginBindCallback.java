/*
 * Reports the outcome of one-key login with binding: the bind result on success, or an error code,
 * description and type on failure.
 */
package com.cyroza.ecmall.business.login.oneKeyLogin.callback;

import com.cyroza.ecmall.business.login.bean.BindGomeAccountCode;

public interface OneKeyLoginBindCallback {
    /**
     * 一键登录并绑定成功
     */
    void oneKeyLoginBindSuccess(BindGomeAccountCode bindBean);

    /**
     * 一键登录并绑定失败
     */
    void oneKeyLoginBindFailed(String errorCode, String errorDesc, String type);
}
