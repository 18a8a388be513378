/*
 * Starts the login flow through the login manager obtained from LoginUtils, either with no extra
 * data or with a Bundle carrying a referral code. Both methods do nothing when no login manager is
 * available.
 */
package com.cyroza.ecmall.business.bridge.mygome.jump;

import android.app.Activity;
import android.os.Bundle;

import com.cyroza.ecmall.core.util.LoginUtils;

/**
 * 我国计划—跳转登陆页面桥接方法
 * @Title: LoginNavigator
 * @Package com.cyroza.ecmall.business.bridge.mygome.jump
 */
public class LoginNavigator {

    /**
     * 直接跳转至登陆界面
     * @param context
     * @param requestCode
     */
    public static void login(Activity context,int requestCode) {
        if (LoginUtils.getLoginManagerInterface() != null) {
            // A null Bundle is passed here, unlike in loginWithReferralCode.
            LoginUtils.getLoginManagerInterface().startLogin(context, null, requestCode);
        }
    }

    /**
     * 携带邀请码跳转至登陆界面
     * @param context
     * @param requestCode
     * @param referralCode
     */
    public static void loginWithReferralCode(Activity context, int requestCode, String referralCode) {
        if (LoginUtils.getLoginManagerInterface() != null) {
            Bundle bundle = new Bundle();
            // Stored under the key referralCode, and a null code is still put into the Bundle.
            bundle.putString("referralCode",referralCode);
            LoginUtils.getLoginManagerInterface().startLogin(context, bundle, requestCode);
        }
    }
}
