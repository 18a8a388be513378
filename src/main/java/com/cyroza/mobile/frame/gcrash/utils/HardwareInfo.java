/*
 * Reads the processor count and the device's total memory for crash reports; memory comes from
 * ActivityManager and is 0 when that service is missing.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.app.ActivityManager;
import android.content.Context;

public class HardwareInfo {
    public static int getCpuCount(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total memory in megabytes. */
    public static int getMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Integer division truncates: 3,900,000,000 bytes gives 3719.
        return (int) (info.totalMem / (1024 * 1024));
    }
}
