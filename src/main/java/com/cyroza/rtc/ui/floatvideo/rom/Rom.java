package com.cyroza.rtc.ui.floatvideo.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The float window permission on this phone: which maker's system it runs, whether the app may
 * draw over other apps, and the screen where the user grants it. The makers' subclasses use the
 * system screen too.
 */
public class Rom {

    private static boolean madeBy(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaWei() {
        return madeBy("huawei", "honor");
    }

    public static boolean isXiaoMi() {
        return madeBy("xiaomi", "redmi");
    }

    public static boolean is360() {
        return madeBy("360", "qiku");
    }

    public static boolean isMeiZu() {
        return madeBy("meizu");
    }

    public static boolean isOppo() {
        return madeBy("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return madeBy("vivo", "iqoo");
    }

    public static boolean isSamsung() {
        return madeBy("samsung");
    }

    /** Phones whose camera picture comes turned (the brand SDR). */
    public static boolean isSDR() {
        return madeBy("sdr");
    }

    public boolean checkFloatingWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void applyFloatingWindowPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
