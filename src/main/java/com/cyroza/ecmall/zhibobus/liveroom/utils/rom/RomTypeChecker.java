package com.cyroza.ecmall.zhibobus.liveroom.utils.rom;

import android.os.Build;

/**
 * Which vendor system the device runs, by its manufacturer: the float window permission lives in
 * each one's own settings page.
 */
public class RomTypeChecker {

    private static boolean is(String... names) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiuiRom() {
        return is("xiaomi");
    }

    public static boolean isFlymeRom() {
        return is("meizu");
    }

    public static boolean isOppoRom() {
        return is("oppo");
    }

    public static boolean isHuaweiRom() {
        return is("huawei");
    }

    /** The 360 phones, whose system asks for the permission its own way. */
    public static boolean isSpecialRom() {
        return is("qiku", "360");
    }
}
