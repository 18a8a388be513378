/*
 * Reports whether the device brand and device code both exactly match fixed values.
 */
package com.cyroza.ecmall.core.gh5.utils;

import android.os.Build;
import android.text.TextUtils;

public class VivoUtils {
    public static Boolean isTargetDevice(){
        return TextUtils.equals(Build.BRAND, "vivo") && TextUtils.equals(Build.DEVICE, "PD2178");
    }
}
