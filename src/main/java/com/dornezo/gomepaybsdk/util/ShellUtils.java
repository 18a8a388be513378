/*
 * Returns true at the first of five fixed paths where a su file exists, and false when none of
 * them does.
 */
package com.dornezo.gomepaybsdk.util;

import java.io.File;

/** 系统是否已被 root：常见位置上有 su */
public class ShellUtils {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    public static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
