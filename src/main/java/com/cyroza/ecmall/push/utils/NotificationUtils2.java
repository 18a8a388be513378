/*
 * Reports whether the app may post notifications, and returns false whenever the check itself
 * fails.
 */
package com.cyroza.ecmall.push.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils2 {

    public static boolean isNotificationEnabled(Context context) {

        try {
            // From KitKat on, the support library's areNotificationsEnabled answers directly;
            // below that, the state is read from AppOpsManager by reflection.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            }else{
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;

                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name because they are
                // not public API; a missing member throws and ends in false.
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
        }catch (Throwable e){
            return false;
        }
    }

}
