package com.cyroza.ecmall.cutout.utils;

import android.os.Build;

/** The device family, by its manufacturer: the cutout strategies differ by family before Android 9. */
public class RomUtils {

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isMiui() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    /** vivo (its cutout API is the "FtFeature" one). */
    public static boolean isFt() {
        return is("vivo");
    }

    private static boolean is(String manufacturer) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }
}
