/*
 * A started service that cannot be bound. On its first start command it schedules one check for
 * one second later and then asks to stop itself. The check takes the top activity of the most
 * recent running task and looks up that package's application label through the package manager.
 * It then compares the activity's class name against the host package name held in AppConfig.
 */
package com.galtazo.sdk.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.MethodUtils;

public class AlarmService extends Service {
    /**
     * Stops the check being scheduled more than once, since onStartCommand runs for every start
     * request; only a new service instance starts with it false again.
     */
    boolean started = false;
    /**
     * Created with the looper of the constructing thread, which for a service is the main thread,
     * so the posted check runs there.
     */
    Handler handler = new Handler();
    private PackageManager packageManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        MethodUtils.myLog("onStartCommand");
        if (!started) {
            started = true;
            handler.postDelayed(topTaskChecker, 1000);
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service if its process is killed while it
        // is started.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients can only start this service, not bind to it.
        return null;
    }

    Runnable topTaskChecker = new Runnable() {
        @Override
        public void run() {
            MethodUtils.myLog("run");
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most one entry, the most recent task, and get(0) needs
            // that list to be non-empty.
            RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
            String topActivity = runningTaskInfo.topActivity.getShortClassName();
            String topClassName = runningTaskInfo.topActivity.getClassName();
            String topPackageName_S = runningTaskInfo.topActivity.getPackageName();
            packageManager = getPackageManager();
            // Stays empty when the package name cannot be resolved to an installed application.
            CharSequence topName = "";
            try {
                // 根据包名获取 ApplicationInfo
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(topPackageName_S, PackageManager.GET_META_DATA);
                //根据  ApplicationInfo    获取 App 名称
                topName = packageManager.getApplicationLabel(applicationInfo);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // True only when the top activity is outside the SDK's own package and its class name
            // contains a non-empty host package name.
            if (!topClassName.contains("com.galtazo.sdk") && !TextUtils.isEmpty(AppConfig.hostPackageName)
                    && topClassName.contains(AppConfig.hostPackageName)) {
            }
        }
    };
}
