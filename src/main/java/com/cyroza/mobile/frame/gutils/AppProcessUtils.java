/*
 * isMainProcess passes straight to ProcessUtils. isAppInBackground finds the running process named
 * after the package and checks its importance.
 */
package com.cyroza.mobile.frame.gutils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppProcessUtils {
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /** Whether the app's process no longer runs in the foreground. */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground counts as background, for example
                    // visible or service.
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when the process list is unavailable or holds no process named after the
        // package, so both cases read as background.
        return true;
    }
}
