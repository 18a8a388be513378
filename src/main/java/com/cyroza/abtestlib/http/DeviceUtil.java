/*
 * Reads device identifiers, build info and screen size, and caches each value in a field of a
 * single instance that holds the application context. Each instance getter queries the system only
 * while its cached value is empty or zero, so a read that failed or came back empty is tried again
 * on the next call. System calls that throw are caught and logged, leaving the cache unchanged.
 * The static helpers read storage state, free space and CPU core count without any caching.
 */
package com.cyroza.abtestlib.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 获取手机设置的工具类，比如imei，手机号，mac地址等.
 *
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class DeviceUtil {
    /**
     * Cache fields: null or empty means not read yet or not available.
     */
    private String imei;
    private String mac;
    private String phoneNo;
    private String imsi;
    private String deviceID;
    private String androidId;
    private String mobileModel;
    private String systemVersion;
    private String mobileProduct;

    private Context context;

    private static DeviceUtil instance;
    private int screenWidth;
    private int screenHight;

    /**
     * Keeps the application context, so the singleton holds no Activity reference.
     */
    private DeviceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not locked; once the instance exists, the context argument of later calls is ignored.
     */
    public static DeviceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceUtil(context);
        }
        return instance;
    }

    /**
     * 获取手机IMEI号.
     */
    @SuppressLint("MissingPermission")
    public String getImei() {
        // An empty result is not remembered, so without permission the system is queried again on
        // every call.
        if (TextUtils.isEmpty(this.imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                // Stays null when the telephony service is missing; an exception such as a missing
                // permission is printed and leaves the field unchanged.
                this.imei = tm != null ? tm.getDeviceId() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.imei;
    }

    /**
     * 获取手机IMEI号.
     */
    public String getImeiUnknown() {
        String imei = getImei();
        // Maps both null and an empty string to "unknown".
        return TextUtils.isEmpty(imei) ? "unknown" : imei;
    }

    public String getMacAddress() {
        if (TextUtils.isEmpty(this.mac)) {
            try {
                WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
                this.mac = (wifiInfo != null ? wifiInfo.getMacAddress() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.mac;
    }

    /**
     * 获取MAC地址
     */
    public String getMacAddress(String defaultValue) {
        String macAddress = getMacAddress();
        // Only null is replaced by defaultValue; an empty address is returned as it is.
        return macAddress != null ? macAddress : defaultValue;
    }

    /**
     * 获取电话号码.
     */
    @SuppressLint("MissingPermission")
    public String getPhoneNum() {
        if (TextUtils.isEmpty(this.phoneNo)) {
            try {
                TelephonyManager phoneMgr = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                if (phoneMgr != null) {
                    this.phoneNo = phoneMgr.getLine1Number();
                }
                // Turns null into an empty string, so this getter never returns null; a later call
                // still queries again, since an empty string counts as empty.
                if (TextUtils.isEmpty(this.phoneNo))
                    this.phoneNo = "";
            } catch (Exception localException) {
                this.phoneNo = "";
            }
        }
        return phoneNo;
    }

    /**
     * 获取手机IMEI号
     */
    @SuppressLint("MissingPermission")
    public String getMobileImei() {
        // Same query as getImei but cached in its own field; a null service throws a
        // NullPointerException that the catch absorbs, leaving the value null.
        if (TextUtils.isEmpty(this.deviceID)) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE));
                this.deviceID = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.deviceID;
    }

    @SuppressLint("MissingPermission")
    public String getMobileImsi() {
        if (TextUtils.isEmpty(this.imsi)) {
            try {
                TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                this.imsi = (tm != null ? tm.getSubscriberId() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.imsi;
    }

    /**
     * 获取手机ANDROID_ID值
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(this.androidId)) {
            try {
                // The key "android_id" is the value of Settings.Secure.ANDROID_ID.
                this.androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return this.androidId;
    }

    /**
     * 获取手机型号
     */
    public String getMobileModel() {
        if (TextUtils.isEmpty(this.mobileModel)) {
            try {
                mobileModel = android.os.Build.MODEL;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.mobileModel;
    }

    /**
     * 获取手机型号 去除空格
     */
    public String getPhoneTypeReplace() {
        String phoneInfo = getMobileModel();
        if (phoneInfo == null) {
            return null;
        }
        // Removes every space, and trim then strips other leading or trailing whitespace; for
        // example, "Pixel 7 Pro" becomes "Pixel7Pro".
        phoneInfo = phoneInfo.replace(" ", "");

        return phoneInfo.trim();
    }

    /**
     * 获取手机系统版本
     */
    public String getSystemVersion() {
        if (TextUtils.isEmpty(this.systemVersion)) {
            try {
                this.systemVersion = android.os.Build.VERSION.RELEASE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.systemVersion;
    }

    /**
     * 获取手机厂商
     */
    public String getMobileManufacturer() {
        if (TextUtils.isEmpty(this.mobileProduct)) {
            try {
                this.mobileProduct = android.os.Build.MANUFACTURER;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return this.mobileProduct;
    }

    /**
     * 检查手机上是否插入了sd卡
     */
    public static boolean isSdcardExist() {
        // True only for a writable mount; a read-only mount reports a different state and gives
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * android获取SD卡和Rom的剩余存储空间
     */
    public static long displaySdcardMemory() {
        // Free bytes open to the app, counted as available blocks times block size, on external
        // storage if it is mounted and otherwise on the data partition.
        long availableBlocks = 0;
        long blockSize = 0;
        // 如果存在SD卡则获取sd卡的剩余空间，如果不存在则获取手机ROM剩余空间
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {// 存在SD卡
            File path = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(path.getPath());
            blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
        } else {// 获取手机ROM剩余空间
            File path = Environment.getDataDirectory();
            StatFs sf = new StatFs(path.getPath());
            blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
        }

        // Both values are widened to long before multiplying, so 4096-byte blocks × 1,000,000
        // blocks gives 4,096,000,000 bytes, which an int product would overflow.
        return (availableBlocks * blockSize);
    }

    public static int getNumCores() {
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // Return the number of cores (virtual CPU devices)
            return files.length != 0 ? files.length : 1;
        } catch (Exception e) {
            // Default to return 1 core
            return 1;
        }
    }


    private static class CpuFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            // Check if filename is "cpu", followed by a single digit number
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }
            return false;
        }
    }

    public int getScreenWidth() {
        // Zero means not read yet; if ScreenUtils returns 0, it is asked again on the next call,
        // and getScreenHeight works the same way.
        if (screenWidth == 0)
            screenWidth = ScreenUtils.getScreenWidth(context);

        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHight == 0)
            screenHight = ScreenUtils.getScreenHeight(context);

        return screenHight;
    }
}
