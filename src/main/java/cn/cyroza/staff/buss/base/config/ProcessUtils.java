/*
 * Tells whether the calling process is the app's main process, meaning the process whose name
 * equals the package name.
 */
package cn.cyroza.staff.buss.base.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

/**
 * 进程相关工具类
 */

public class ProcessUtils {
    /**
     * 判断当前进程是否为应用的主进程，无法判断时返回true
     * @param context
     * @return
     */
    public static boolean isAppProcessRunning(Context context){
        try{
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
            // Both a null or empty process list and a thrown exception lead to true.
            if (mRunningProcess != null && mRunningProcess.size() > 0) {
                String runningPackageName = context.getPackageName();
                int mPid = Process.myPid();

                Iterator<ActivityManager.RunningAppProcessInfo> iterator = mRunningProcess.iterator();
                boolean result=false;

                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo activityManager = iterator.next();

                    // Both the pid and the name must match. A secondary process named like
                    // "pkg:push" matches the pid but not the name, so it gets false.
                    if (activityManager.pid == mPid && runningPackageName.equals(activityManager.processName)) {
                        result=true;
                        break;
                    }
                }
                return result;
            }
        }catch (Exception e){
            return true;
        }
        return true;
    }
}
