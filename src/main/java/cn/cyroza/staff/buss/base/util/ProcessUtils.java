/*
 * Tells whether the calling process is the app's main process, the one whose process name equals
 * the package name.
 */
package cn.cyroza.staff.buss.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {
    /**
     * @return true 为主进程，false为子进程
     */
    public static boolean isMainProcess(Context context) {
        // Starts as true, so a lookup failure or an empty or missing process list counts as the
        // main process; only a list with no matching entry returns false.
        boolean isMainProcess = true;
        try {
            ActivityManager am = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
            if (null == processInfo || processInfo.size() <= 0) return true;
            String packageName = context.getPackageName();
            int currentPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo aInfo : processInfo) {
                // Both pid and name must match, so a child process named "<package>:push" doesn't
                // count.
                if (aInfo.pid == currentPid && packageName.equals(aInfo.processName)) {
                    return true;
                }
            }

            isMainProcess = false;
        } catch (Exception e) {
            isMainProcess = true;
        }
        return isMainProcess;
    }

}
