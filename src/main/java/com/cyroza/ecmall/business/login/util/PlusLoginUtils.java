/*
 * Forwards login details to a static loginPlus method that is found by class name at runtime, so
 * this module compiles without that class. Any lookup or invocation failure, including a missing
 * class, is printed and swallowed.
 */
package com.cyroza.ecmall.business.login.util;

import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.Method;

@Keep
public class PlusLoginUtils {
    public static void sendLoginPlusBroadcast(Context context, String userid, String token, String userName, String userAvatar, String newUserId, boolean isRegiste){
        try {
            Class<?> clazz = Class.forName("cn.com.cyroza.dalmevan.app.MLoginUtils");
            Class<?>[] params = {Context.class, String.class, String.class, String.class, String.class, String.class, boolean.class};
            Method method = clazz.getMethod("loginPlus", params);
            // A null target is passed because the method is static.
            method.invoke(null, context, userid, token, userName, userAvatar, newUserId, isRegiste);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
