/*
 * Collects build and device facts, namely the app version name, phone or tablet, and distribution
 * channel, and can append them to a log string. Each lookup catches its failures and falls back to
 * a fixed value, so callers always get a string back. The channel comes from the Walle channel
 * reader, then from an assets file, and can be replaced at runtime through ChannelOverride.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class ChannelInfo {
    /**
     * When non-empty, getChannelId returns this instead of the packaged channel.
     */
    public static String ChannelOverride = null;

    /**
     * Example: logorg "abc" on a phone gives "abc|ver-v", then the version name, then
     * "|plt-aPhone|cmpid-" and the channel id. A null logorg makes the StringBuilder constructor
     * throw, which yields "".
     */
    public static String appendDeviceInfo(Context context, String logorg) {
        StringBuilder sb = null;
        try {
            sb = new StringBuilder(logorg);
            sb.append("|ver-v" + getVersionNameSafe(context));
            sb.append("|plt-" + getDeviceType(context));
            sb.append("|cmpid-" + getChannelId(context));
            return sb.toString();
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getVersionNameSafe(Context context) {
        String VersionName = "";
        try {
            VersionName = getVersionName(context);
            return VersionName;
        } catch (Exception ex) {
        }
        return VersionName;
    }

    public static String getVersionName(Context mContext) {
        String VersionName = "";
        // VersionName was just set to "", so this branch always runs; "no" is what remains if the
        // package lookup throws.
        if (TextUtils.isEmpty(VersionName)) {
            VersionName = "no";
            try {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                VersionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return VersionName;
    }

    public static String getChannelId(Context mContext) {
        try {
            String ChannelId = readChannelFromFile(mContext);
            // The packaged channel is still read first; the override only replaces the result.
            if (!TextUtils.isEmpty(ChannelOverride))
                ChannelId = ChannelOverride;
            return ChannelId;
        } catch (Exception ex) {
        }
        return "";
    }


    public static String readChannelFromFile(Context context) {
        String ChannelId = "";
        if (TextUtils.isEmpty(ChannelId)) {
            ChannelId = com.meituan.android.walle.WalleChannelReader.getChannel(context);
            // Falls back to the assets file channel.txt only when the Walle reader finds no
            // channel.
            if (TextUtils.isEmpty(ChannelId)) {
                InputStream is = null;

                try {
                    is = context.getAssets().open("channel.txt");
                    // available() on the asset stream is taken as the file size, so the whole file
                    // is read in one call and decoded as UTF-8.
                    byte[] byte1 = new byte[is.available()];
                    is.read(byte1);
                    is.close();
                    ChannelId = new String(byte1, "utf-8");
                } catch (Exception localIOException) {
                    // Any failure to open or read the file, including its absence, gives the
                    // channel "Plus".
                    ChannelId = "Plus";
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ChannelId;
    }

    public static String getDeviceType(Context mContext) {
        boolean mIsPad = false;
        try {
            // The size bits of screenLayout are compared with SCREENLAYOUT_SIZE_LARGE, so large
            // and xlarge screens count as tablets. If the configuration cannot be read, the device
            // is reported as a phone.
            mIsPad = (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
        }
        String mDeviceType = mIsPad ? "aPad" : "aPhone";
        return mDeviceType;
    }

}
