/*
 * Reports whether Build.MODEL exactly matches one hard-coded, case-sensitive model string.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.os.Build;

public class DeviceModelChecker {

    public static boolean isTargetModel() {
        if ("GOME 2018M29A".equals(Build.MODEL)) {
            return true;
        }
        return false;
    }
}
