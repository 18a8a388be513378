package com.cyroza.ecmall.core.util;

import android.content.Context;

import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

/** The name some modules use for DeviceInfo: getInstance(context) hands out the shared DeviceInfo. */
public class DeviceInfoUtils extends DeviceInfo {
    public DeviceInfoUtils(Context context) {
        super(context);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils2.getScreenWidth(context);
    }
}
