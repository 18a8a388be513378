/*
 * Keeps one lazily created instance per process and reads device identifiers through system
 * services. The IMEI and MAC readers catch any exception and return "" instead, and a null from a
 * service or from the system also becomes "". getDeviceId prefers the IMEI and falls back to the
 * Android id.
 */
package com.cyroza.mobile.frame.gutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The device's identifiers and model. An identifier the system does not give out (no
 * permission, no radio) is "".
 */
public class DeviceUtil2 {
    private static DeviceUtil2 instance;
    private final Context context;

    private DeviceUtil2(Context context) {
        // Keeps the application context when there is one, so the static instance does not hold on
        // to a caller's activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceUtil2 getInstance(Context context) {
        // The context of later calls is ignored once the instance exists.
        if (instance == null) {
            instance = new DeviceUtil2(context);
        }
        return instance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission this call throws SecurityException, which the catch
            // turns into "".
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // Not wrapped in try, so a failure here propagates to the caller; a null id becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI, or else the Android id. */
    public String getDeviceId() {
        String imei = getImei();
        // TextUtils.isEmpty treats "" as missing, so a device whose IMEI read failed gets its
        // Android id instead.
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public String getMacAddressOrDefault(String defaultValue) {
        String mac = getMacAddress();
        // defaultValue is returned whenever getMacAddress gave "", including after an exception.
        return TextUtils.isEmpty(mac) ? defaultValue : mac;
    }

    public String getManufacturer() {
        // Build fields are read directly and are never replaced by "".
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
