/*
 * Caches device facts for crash reports in one shared instance, and reads the app label and
 * version from the package manager. Model and OS version come from the DeviceInfo singleton, and
 * CPU count and memory size come from HardwareInfo. Each of these four is fetched on first use and
 * then kept. The label and version methods look the package up again on every call and swallow any
 * failure.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * @Title: 获取应用对象
 */
@Deprecated
public class AppInfo2 {
    /**
     * Holds the first instance made by getInstance; a later call with a different context gets
     * this same object.
     */
    private static AppInfo2 instance;
    private String model;
    private String osVersion;
    private int cpuCount;
    private int memorySize;
    private Context context;

    public AppInfo2(Context context) {
        // Only the application context is kept, so an activity passed in is not held beyond its
        // own lifetime.
        this.context = context.getApplicationContext();
    }

    public static AppInfo2 getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo2(context);
        }
        return instance;
    }

    public String getModel() {
        // An empty value counts as not fetched, so an empty model is looked up again on the next
        // call.
        if (TextUtils.isEmpty(model)) {
            model = DeviceInfo.getInstance(context).getModel();
        }
        return model;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = DeviceInfo.getInstance(context).getOsVersion();
        }
        return osVersion;
    }

    public int getCpuCount() {
        // Zero means not yet read, so a source that yields 0 is queried again on every call.
        if (cpuCount == 0) {
            cpuCount = HardwareInfo.getCpuCount(context);
        }
        return cpuCount;
    }

    public int getMemorySize() {
        if (memorySize == 0) {
            memorySize = HardwareInfo.getMemorySize(context);
        }
        return memorySize;
    }

    public static synchronized String getAppLabel(Context context) {
        String appName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // When the label is a literal string rather than a resource, labelRes is 0, getString
            // throws, and the method returns null.
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    public int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so 0 marks an unknown version.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionCode;
    }
}
