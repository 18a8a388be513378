/*
 * Collects device, screen, app-version, channel and push-token values behind one shared instance.
 * Each getter reads lazily and caches its result in a field. An empty string or zero counts as
 * "not loaded", so a getter whose source keeps returning empty will query it again on every call.
 * All lookups go through the application context captured when the instance is built.
 */
package com.cyroza.ecmall.core.util.channel;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.util.PushTokenHelper;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;

@Deprecated
public class DeviceInfo {
    private String deviceId;
    private String macAddress;
    private String imsi;
    private String serialNumber;
    private String simSerial;
    private String androidId;
    private String userAgent;
    private String versionCode;
    private String versionName;
    private int screenWidth;
    private int screenHeight;
    private float density;
    private String channel;//渠道号
    private String deviceToken;

    /**
     * Application context rather than the caller's context, so the shared instance does not keep
     * an Activity alive.
     */
    private Context appContext;
    private static DeviceInfo instance;

    public DeviceInfo(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtil2.getInstance(appContext).getImei();
        }
        return deviceId;
    }

    public String getMacAddress() {
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtil2.getInstance(appContext).getMacAddress();
        }
        return macAddress;
    }

    /**
     * Caches DeviceUtil2's getDeviceId result under this field.
     */
    public String getImsi() {
        if (TextUtils.isEmpty(imsi)) {
            imsi = DeviceUtil2.getInstance(appContext).getDeviceId();
        }
        return imsi;
    }

    /**
     * Caches DeviceUtil2's getAndroidId result.
     */
    public String getSerialNumber() {
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = DeviceUtil2.getInstance(appContext).getAndroidId();
        }
        return serialNumber;
    }

    /**
     * Caches DeviceUtil2's getModel result.
     */
    public String getSimSerial() {
        if (TextUtils.isEmpty(simSerial)) {
            simSerial = DeviceUtil2.getInstance(appContext).getModel();
        }
        return simSerial;
    }

    /**
     * Caches DeviceUtil2's getOsVersion result.
     */
    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtil2.getInstance(appContext).getOsVersion();
        }
        return androidId;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = NetworkUtils.getUserAgent(appContext);
        }
        return userAgent;
    }

    /**
     * A value set here is kept as long as it is non-empty. Setting null or "" makes the next
     * getUserAgent read it from NetworkUtils again.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public int getScreenWidth() {
        // Zero means not yet measured, so a real zero width would be measured again on every call.
        if (screenWidth == 0) {
            screenWidth = DensityUtils2.getScreenWidth(appContext);
        }
        return screenWidth;
    }

    public int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = DensityUtils2.getScreenHeight(appContext);
        }
        return screenHeight;
    }

    public float getDensity() {
        if (density == 0) {
            density = DensityUtils2.getDensity(appContext);
        }
        return density;
    }

    public String getVersionCode() {
        if (TextUtils.isEmpty(versionCode)) {
            try {
                // The int versionCode is turned into a String by concatenating it with "". If the
                // lookup throws, the field stays null, this returns null, and the next call tries
                // again.
                versionCode = "" + appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            // Fallback returned when the package lookup throws. If the lookup returns null, the
            // field stays empty and the next call repeats the lookup.
            versionName = "no";
            try {
                versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * 获取渠道号
     */
    public String getChannel() {
        // Resolution order: the Walle channel embedded in the APK, then assets/channel.txt, then
        // the literal "Plus" when the asset cannot be read.
        if (TextUtils.isEmpty(channel)) {
            //通过美团多渠道walle打包工具 获取发布包渠道号
            String walleChannel = WalleChannelReader.getChannel(appContext);
            if (TextUtils.isEmpty(walleChannel)) {
                //通过配置类型获取发布包渠道号
                InputStream is = null;
                try {
                    is = appContext.getAssets().open("channel.txt");
                    // The whole asset is sized with available() and read into one buffer. Its text
                    // is stored as UTF-8, exactly as it is, with no trimming of whitespace or
                    // newlines.
                    int length = is.available();
                    byte[] buffer = new byte[length];
                    is.read(buffer);
                    // Close stream.
                    is.close();
                    channel = new String(buffer, "utf-8");
                } catch (Exception e) {
                    // Any failure, such as a missing asset, ends with the fixed channel "Plus".
                    // That value is cached, so the lookup does not run again.
                    channel = "Plus";
                } finally {
                    // Closes the stream if it was opened, including when reading threw before the
                    // close inside the try block.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                channel = walleChannel;
            }
        }
        return channel;
    }

    /**
     * Static helpers that pass straight through to DensityUtils2 and need no instance.
     */
    public static int getNavBarHeight(Context context) {
        return DensityUtils2.getNavBarHeight(context);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtils2.dpToPx(context, dp);
    }

    public String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            try {
                // Starts from "" so that a throwing PushTokenHelper leaves an empty token instead
                // of null. Because it stays empty, the next call tries again.
                deviceToken = "";
                deviceToken = PushTokenHelper.getPushToken(appContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return deviceToken;
    }

}
