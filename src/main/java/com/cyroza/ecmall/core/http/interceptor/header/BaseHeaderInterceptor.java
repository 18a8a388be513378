/*
 * Builds, once per process, the static list of device and app header entries that subclasses such
 * as ApiHeaderInterceptor add to each request. The first constructor call that finds the list null
 * or empty fills it from build info, device identifiers, the channel and the app version. Later
 * instances reuse that list unchanged. escapeUnicode keeps header values to printable ASCII.
 */
package com.cyroza.ecmall.core.http.interceptor.header;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.mobile.frame.gutils.DeviceUtil2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public abstract class BaseHeaderInterceptor implements Interceptor {

    protected Context context;

    public BaseHeaderInterceptor(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // long-lived interceptor.
        this.context = context.getApplicationContext();
        StringBuilder stringBuilder;
        // The list is static and is filled only while it is empty, so later constructors with
        // other contexts do not rebuild it.
        if (headerEntries == null || headerEntries.size() == 0) {
            headerEntries = new ArrayList<>();
            String os = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            String deviceId = DeviceUtil2.getInstance(this.context).getImei();
            stringBuilder = new StringBuilder();
            stringBuilder.append("/").append(escapeUnicode(os));
            os = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append("/").append(escapeUnicode(model));
            model = stringBuilder.toString();
            stringBuilder = new StringBuilder();
            stringBuilder.append("/").append(deviceId);
            deviceId = stringBuilder.toString();
            // For release "13", model "Pixel 7" and device id "abc", this gives "Android/13/Pixel
            // 7/abc". The release and model are escaped first, but the device id is not.
            deviceId = "Android" + os + model + deviceId;
            String appInfo = "002";
            stringBuilder = new StringBuilder();
            stringBuilder.append("/").append(DeviceInfo.getInstance(context).getChannel());
            // appInfo becomes "002/" followed by the channel from DeviceInfo.
            appInfo += stringBuilder.toString();
            // The access-token and trace-id entries start with empty values, and the shown code
            // never changes them.
            headerEntries.add(new HeaderEntry("accessToken", "X-Prirora-Access-Token", ""));
            headerEntries.add(new HeaderEntry("device", "X-Prirora-Device", deviceId));
            headerEntries.add(new HeaderEntry("app", "X-Prirora-App", appInfo));
            headerEntries.add(new HeaderEntry("net", "X-Prirora-Net", DeviceInfo.getInstance(this.context).getUserAgent()));
            headerEntries.add(new HeaderEntry("accept", "Accept", "application/json"));
            headerEntries.add(new HeaderEntry("traceId", "X-Prirora-Trace-Id", ""));
            // This entry and the next three carry no header name, so ApiHeaderInterceptor skips
            // them when it copies headers.
            headerEntries.add(new HeaderEntry("jsonp", ""));
            headerEntries.add(new HeaderEntry("appVersion", AppUtils.getVersionName(context)));
            headerEntries.add(new HeaderEntry("ip", "2.2.3.2"));
            // The MAC and unique-id entries are added only when READ_PHONE_STATE is granted at the
            // moment the list is built. A later grant does not add them, because the list is
            // already non-empty.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String deviceId1 = DeviceUtil2.getInstance(this.context).getImei();
                String macAddress = DeviceUtil2.getInstance(this.context).getMacAddressOrDefault("00:00:00:00:00:00");

                HeaderEntry headerEntry1 = new HeaderEntry("mac", "" + macAddress);
                headerEntries.add(headerEntry1);
                // The unique id is the uppercase MD5 hex of the IMEI followed directly by the MAC
                // address, with no separator.
                HeaderEntry headerEntry2 = new HeaderEntry("uniqueDeviceId", "X-Prirora-Unique-Device-Id", Md5Utils.md5HexOfString(deviceId1 + macAddress));
                headerEntries.add(headerEntry2);
            }

        }
    }

    public static String escapeUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * The list is shared by every subclass instance and is filled only by the constructor above.
     */
    protected static List<HeaderEntry> headerEntries;

}
