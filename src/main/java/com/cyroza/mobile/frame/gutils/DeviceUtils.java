/*
 * Keeps one lazily created instance that passes getDeviceId and getBrand straight to the
 * DeviceUtil2 singleton.
 */
package com.cyroza.mobile.frame.gutils;

import android.content.Context;

/**
 * The device's identifiers, as DeviceUtil2 gives them.
 */
public class DeviceUtils {
    private static DeviceUtils instance;
    private final DeviceUtil2 device;

    private DeviceUtils(Context context) {
        // The context only matters on the call that first creates DeviceUtil2; later contexts are
        // ignored by both singletons.
        device = DeviceUtil2.getInstance(context);
    }

    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtils(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return device.getDeviceId();
    }

    public String getBrand() {
        return device.getBrand();
    }
}
