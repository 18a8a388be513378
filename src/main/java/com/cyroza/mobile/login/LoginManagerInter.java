package com.cyroza.mobile.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Contract for the login entry point: user id, user name and opening the login UI.
 */
public interface LoginManagerInter {

    /**
     * get login id
     */
    String getUserId();

    /**
     * get user name
     */
    String getUserName();

    /**
     * 打开登录框
     *
     * @param context activity上下文
     * @param params  一些配置信息
     */
    void startLogin(Context context, Bundle params, int requestCode);

    /** The login box for a result, under the name its callers use. */
    default void startLoginForResult(Context context, Bundle params, int requestCode) {
        startLogin(context, params, requestCode);
    }

    /**
     * 打开登录框
     */
    void startLogin(Fragment fragment, Bundle params, int requestCode);

    /**
     * Callback with the outcome of an automatic login attempt.
     */
    interface AutoLoginListener {
        void onResult(AutoLoginState autoLoginState);
    }

    interface LogoutListener {
        void onResult(boolean success);
    }


}
