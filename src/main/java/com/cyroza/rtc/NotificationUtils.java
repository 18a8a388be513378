/*
 * Reports whether this app may post notifications, with a different query per platform level. On
 * Android O and above it reflects into the notification manager's backing service and asks by
 * package and uid, falling back to the public areNotificationsEnabled if any reflective step
 * throws. Below O it reflectively calls AppOpsManager.checkOpNoThrow for the post-notification op
 * and returns false on any failure. Both paths read the package name and uid from the given
 * context on every call; nothing is cached.
 */
package com.cyroza.rtc;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
	public static boolean areNotificationsEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return areNotificationsEnabledByService(context);

		}else{
			return isPostNotificationAllowedByAppOps(context);
		}
	}
	private static boolean isPostNotificationAllowedByAppOps(Context context) {
		AppOpsManager appOps = (AppOpsManager) context
				.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		try {
			Class appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
					Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass
					.getDeclaredField("OP_POST_NOTIFICATION");

			// The field is static, so the object passed to get is ignored; the value read is the
			// op code passed to checkOpNoThrow.
			int value = (Integer) opPostNotificationValue
					.get(Integer.class);
			// Any mode other than MODE_ALLOWED counts as disabled.
			return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) ==
					AppOpsManager.MODE_ALLOWED);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	//反射获取系统通知服务，调用其中的areNotificationsEnabledForPackage
	private static boolean areNotificationsEnabledByService(Context context){
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Method getService = manager.getClass().getDeclaredMethod("getService");
			// Lets the call proceed even if getService is not public.
			getService.setAccessible(true);
			Object iManager =  getService.invoke(manager);
			Method areEnabled = iManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
			areEnabled.setAccessible(true);
			return (boolean) areEnabled.invoke(iManager,pkg,uid);
		}catch (Exception e){
			e.printStackTrace();
			return ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
		}
	}
}
