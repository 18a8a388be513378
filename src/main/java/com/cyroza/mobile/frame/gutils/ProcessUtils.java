package com.cyroza.mobile.frame.gutils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * The process the code runs in: the app's main process is the one named after its package.
 */
public class ProcessUtils {

    /** The name of the process with the pid, or null when it is not running. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context, android.os.Process.myPid());
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    public static boolean isAppMainProcess(Context context) {
        return isMainProcess(context);
    }
}
