/*
 * Reports whether the app may post notifications as a single boolean. On API 19 and above it
 * defers to NotificationManagerCompat. On older releases it reaches AppOpsManager through
 * reflection, reading the OP_POST_NOTIFICATION op code and calling checkOpNoThrow with the app's
 * uid and package name. Any exception on either path yields false.
 */
package com.cyroza.ecmall.push.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 判断是否允许接收通知
 */

public class NotificationPermissionChecker {

    public static boolean isNotificationEnabled(Context context) {
        try {
            //android 4.4及以上使用NotificationManagerCompat
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } else {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                // The method is looked up by its (int op, int uid, String package) signature so it
                // can be invoked reflectively.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // A mode of 0 means the op is allowed; any other mode counts as blocked.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            }
        }catch (Throwable ex){
            return false;
        }
    }
}
