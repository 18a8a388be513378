package com.cyroza.ecmall.push.utils;

import android.os.Build;

/**
 * Which phone maker's system runs the app, from the build's manufacturer, brand and display id;
 * it chooses the maker's push service.
 */
public class RomUtils {
    private RomUtils() {
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isHonor() {
        return is("honor");
    }

    public static boolean isFlyme() {
        return is("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    public static boolean isOppo() {
        return is("oppo") || is("oneplus") || is("realme");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
