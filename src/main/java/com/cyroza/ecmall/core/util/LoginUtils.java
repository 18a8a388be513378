/*
 * Reaches login and logout code in other modules by class name through reflection, so this module
 * needs no compile-time dependency on them. It also holds a static LoginManagerInter set from
 * outside. Reflection failures, such as a missing class or method, are caught and only printed, so
 * the calls do nothing when those classes are absent.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.cyroza.ecmall.core.app.GlobalApplication_;
import com.cyroza.mobile.login.LoginManagerInter;

import java.lang.reflect.Method;

@Keep
public class LoginUtils {

    private static LoginManagerInter loginManagerInterface;

    public static void loginOut(boolean isLogout) {
        try {
            Class<?> loginUtils = Class.forName("com.cyroza.ecmall.setting.set.util.LoutUtils");
            Method loginOut = loginUtils.getMethod("loginOut", Context.class, boolean.class);
            // The method is static, so the target object is null; the application instance from
            // GlobalApplication_ is passed as the Context.
            loginOut.invoke(null, GlobalApplication_.mDemoApp_, isLogout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLoginState(Context context) {
        try {
            Class<?> userProfileUpdateUtils = Class.forName("com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils");
            Method setLoginState = userProfileUpdateUtils.getMethod("setLoginState", Context.class);
            setLoginState.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoginManagerInter getLoginManagerInterface() {
        // Null until setLoginManagerInterface has been called.
        return loginManagerInterface;
    }

    public static void setLoginManagerInterface(LoginManagerInter managerInterface) {
        loginManagerInterface = managerInterface;
    }

}
