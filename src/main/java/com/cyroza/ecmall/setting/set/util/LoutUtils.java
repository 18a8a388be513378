/*
 * Logs the user out by first clearing stored login data through LoginTaskHelper and then reporting
 * the logout to LoginStatusManager. The one-argument form passes false for goToLogin.
 */
package com.cyroza.ecmall.setting.set.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.login.LoginStatusManager;
import com.cyroza.ecmall.business.login.task.LoginTaskHelper;

@Keep
public class LoutUtils {

    public static void loginOut(Context context){
        loginOut(context, false);
    }
    public static void loginOut(Context context, boolean goToLogin){
        LoginTaskHelper.loginOutclear(context);
        LoginStatusManager.getInstance().notifyLoginOut(goToLogin);
    }
}
