package com.cyroza.ecmall.zhibobus.liveroom.utils.rom;

import android.content.Context;

/**
 * The float window permission on MIUI's system: checked through the app ops, asked for on the
 * system's overlay settings page of the app.
 */
public class MiuiPermissionHelper {

    public static boolean checkPermission(Context context) {
        return OverlayPermission.check(context);
    }

    public static void applyPermission(Context context) {
        OverlayPermission.openSettings(context);
    }
}
