/*
 * Guesses the device vendor from Build.MANUFACTURER and, for the Xiaomi, Flyme and vivo checks,
 * also from system properties read by running getprop in a child process. The manufacturer tests
 * are case-sensitive substring matches, so a manufacturer reported as huawei would not count as
 * HUAWEI.
 */
package com.cyroza.ecmall.push.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils2 {

    /**
     * 是否为华为
     */
    public static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为小米
     */
    public static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        // The property is read first, so each call starts a process even when the manufacturer
        // already matches; a non-empty ro.miui.ui.version.name alone is enough.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name")) || manufacturer.contains("Xiaomi")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为魅族
     */
    public static boolean isFlyme() {
        String manufacturer = Build.MANUFACTURER;
        // A failed read returns null, and equalsIgnoreCase(null) is false, so the manufacturer
        // test still decides.
        return "flyme".equalsIgnoreCase(getSystemProperty("ro.build.user")) || manufacturer.contains("flyme");
    }

    /**
     * 是否为oppo
     */
    public static boolean isOppo() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("OPPO")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为vivo
     */
    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version")) || manufacturer.contains("vivo")) {
            return true;
        }
        return false;
    }

    /**
     * 是否为荣耀
     */
    public static boolean isHonor() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HONOR")) {
            return true;
        }
        return false;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Only the first output line is returned. readLine gives an empty string for a blank
            // line and null at end of output, and the Xiaomi and vivo checks treat both as unset
            // through TextUtils.isEmpty.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.logError("RomUtils","Unable to read sysprop " + ex.getLocalizedMessage());
            // An IOException, such as a failure to start getprop, returns null.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.logError("RomUtils", "Exception while closing InputStream"
                            + e.getLocalizedMessage());
                }
            }
        }
        return line;
    }

}
