/*
 * Static helpers that each read one device, network, telephony or app property and return it as a
 * string for the fingerprint JSON. Most of them return the marker "unknown" when a service,
 * permission or value is missing, and yes/no answers use "1" and "2". Values come from Android
 * system services, Build fields, the wlan0 sysfs file read through a shell command, and a
 * filesystem check for su binaries. No state is kept between calls.
 */
package cn.cyroza.staff.buss.fingerprint.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.LocaleHelper;
import cn.cyroza.staff.buss.base.util.Logger2;

import com.cyroza.ecmall.gpermission.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * ================================================
 * 描    述：设备相关安全指标，用于设备指纹的生成
 * ================================================
 */
public class DeviceInfo {

    /**
     * The package manager comes from the argument, but the package name comes from
     * AppBuss.mApplication. If getPackageInfo throws, resultString is never reassigned and stays
     * "unknown"; a null or empty versionName also gives "unknown".
     */
    public static String getAppVersion(Context context) {
        String resultString = "unknown";
        try {
            resultString = context.getPackageManager().getPackageInfo(AppBuss.mApplication.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(resultString)) {
                return "unknown";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 获取当前区域信息
     */
    public static String getLocale() {
        // Only the full locale string is returned, in Locale.toString form such as en_US.
        Locale locale = LocaleHelper.getLocale();
        String language = locale.getLanguage();
        return LocaleHelper.getLocale().toString();
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context mContext) {
        // The value starts as the disabled marker. It is kept when there is no active connection,
        // for mobile subtypes not listed below, and for any connection type other than WiFi,
        // WiMAX, Ethernet or mobile.
        String netType = "NETWORK_TYPE__DISABLE_ATTRIBUTE__";
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isEnable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        if (!isEnable) {
            return "NETWORK_TYPE__DISABLE_ATTRIBUTE__";
        }
        int nType = networkInfo.getType();
        // WiMAX and Ethernet connections are also reported as WIFI.
        if (nType == ConnectivityManager.TYPE_WIFI
                || nType == ConnectivityManager.TYPE_WIMAX
                || nType == ConnectivityManager.TYPE_ETHERNET) {
            netType = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            // The case labels group mobile subtypes together, and each group assigns the label
            // literal written in it.
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netType = "";
                    break;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = "";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = "";
                    break;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "";
                    break;
                default:
                    // 其他子类型保持不可用标记
                    break;
            }
        }
        return netType;
    }

    /**
     * 判断设备是否连上网络
     */
    public static boolean isNetworkConnected(Context context) {
        // Unlike getNetworkType, a connected mobile network counts as not connected here; only
        // WiFi, WiMAX and Ethernet return true, and a link that is still connecting also passes.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isEnable = false;
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            isEnable = true;
        } else {
            isEnable = false;
        }
        if (!isEnable) {
            return false;
        }
        int nType = networkInfo.getType();
        return (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_WIMAX || nType == ConnectivityManager.TYPE_ETHERNET);
    }

    public static String getWlanMacAddress(Context context) {
        String macSerial = null;
        String str = "";
        try {
            // Reads the MAC from the wlan0 sysfs file through a shell process. If the device names
            // its WiFi interface differently or the file is unreadable, cat prints nothing to
            // stdout and the result is "unknown".
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Stops at the first line, trimmed. If the output is empty, the first readLine returns
            // null, the loop ends, and macSerial stays null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格

                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(macSerial)) {
            return "unknown";
        }
        return macSerial;
    }

    public static String getWlanOuterIp(Context context) {
        String resultString = null;
        try {
            // 获取wifi服务
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // 判断wifi是否开启
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                String ip = intToIpAddress(ipAddress);
                resultString = ip;
            }
            // resultString is null here only when WiFi is disabled; then the first non-loopback,
            // non-link-local interface address is used.
            if (resultString == null) {
                resultString = getLocalIpAddress();
            }
        } catch (Exception e) {
        }
        // Exceptions above are swallowed, so a failure before the fallback, such as a null
        // WifiManager, leaves null and ends here as "unknown".
        if (TextUtils.isEmpty(resultString)) {
            return "unknown";
        }
        return resultString;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first address that is neither loopback nor link-local, in the order the
            // interfaces and their addresses enumerate. That address may be IPv4 or IPv6.
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en
                        .nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.logError("", ex.toString());
        }
        return "unknown";
    }

    /**
     * 获取ip地址
     */
    private static String intToIpAddress(long i) {
        // DhcpInfo and WifiInfo store an address with its first octet in the low byte, so bytes
        // are read from low to high: 0x0100A8C0 gives 192.168.0.1. Masking each byte keeps
        // sign-extended negative ints correct.
        StringBuffer buffer = new StringBuffer();
        buffer.append((int) (i & 0xff)).append('.').append((int) ((i >> 8) & 0xff)).append('.').append((int) ((i >> 16) & 0xff)).append('.').append((int) ((i >> 24) & 0xff));
        return buffer.toString();
    }

    public static String getWifiBroadcastAddress(Context mContext) {
        try {
            WifiManager localWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo localDhcpInfo = localWifiManager.getDhcpInfo();
            if (localDhcpInfo == null) {
                return "unknown";
            }
            int i = (0xFFFFFFFF & localDhcpInfo.ipAddress & localDhcpInfo.netmask) | (0xFFFFFFFF & (localDhcpInfo.netmask ^ 0xFFFFFFFF));
            byte[] ip = new byte[4];
            for (int j = 0; j < 4; j++) {
                // Shift binds tighter than &, so this takes byte j from the low byte up, the same
                // order intToIpAddress uses.
                ip[j] = ((byte) (i >> 8 * j & 0xFF));
            }
            // InetAddress.toString prints hostname/address, and with no hostname that leaves a
            // leading slash, which is removed here.
            return InetAddress.getByAddress(ip).toString().replaceAll("/", "");
        } catch (UnknownHostException localUnknownHostException) {
            localUnknownHostException.printStackTrace();
            return "unknown";
        }
    }

    /**
     * 将时间戳格式化为string
     */
    public static String formatTime(Long time) {
        String timeString = "";
        Date date = new Date(time);
        // The formatter uses the default time zone and locale. Creating a new formatter on each
        // call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sdfString = sdf.format(date);
        timeString = sdfString;
        if (TextUtils.isEmpty(timeString)) {
            return "unknown";
        }
        return timeString;
    }

    /**
     * 获取wifi getway
     */
    public static String getGetWay(Context mContext) {
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhi = wifiManager.getDhcpInfo();
            // Any exception, such as a null WifiManager or DhcpInfo, returns "unknown"; a gateway
            // field of 0 formats as 0.0.0.0.
            String toRet = intToIpAddress(dhi.gateway);
            return toRet;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * 获取wifi netmask
     */
    public static String getNetMask(Context mContext) {
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhi = wifiManager.getDhcpInfo();
            // Follows the same DhcpInfo route as getGetWay: a stored field of 0x00FFFFFF comes
            // back as 255.255.255.0.
            String toRet = intToIpAddress(dhi.netmask);
            return toRet;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String isRoamingNetwork(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A missing TelephonyManager counts as not roaming ("2").
        if (telManager == null) {
            return "2";
        }

        boolean boo = telManager.isNetworkRoaming();
        String retString;
        retString = boo ? "1" : "2";
        return retString;
    }

    public static String getSimCountryCode(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            return "unknown";
        }
        // This method and getSimIsoCountryCode both read getSimCountryIso, so the two JSON fields
        // always match.
        String retString = telManager.getSimCountryIso();
        if (TextUtils.isEmpty(retString)) {
            return "unknown";
        }
        return retString;
    }

    public static String getSimIsoCountryCode(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            return "unknown";
        }
        // Same source and fallbacks as getSimCountryCode.
        String retString = telManager.getSimCountryIso();
        if (TextUtils.isEmpty(retString)) {
            return "unknown";
        }
        return retString;
    }

    public static String getDeviceId(Context context) {
        // The IMEI lookup lives in HardwareIds, which returns "unknown" on a missing service, a
        // failed permission check or an exception.
        return HardwareIds.getImei(context);
    }

    public static String getOsVersion(Context context) {
        // OS版本
        String minversion = android.os.Build.VERSION.RELEASE;
        // The context parameter is unused; the value is Build.VERSION.RELEASE, or "unknown" when
        // that is empty.
        if (TextUtils.isEmpty(minversion)) {
            return "unknown";
        }
        return minversion;
    }

    public static String getCountryCode(Context context) {
        try {
            // The country comes from the app's configured locale, not from the SIM or network. A
            // locale without a country returns an empty string, which is not replaced by
            // "unknown".
            return context.getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getMobileNetworkCode(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telManager == null) {
            return "unknown";
        }
        // Without READ_PHONE_STATE granted, the IMSI is not read at all; any exception from
        // getSubscriberId is still caught below.
        if (PermissionUtils.getUngrantedPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}).size() != 0) {
            return "unknown";
        }
        String imsi;
        try {
            imsi = telManager.getSubscriberId();
        } catch (Exception e) {
            return "unknown";
        }

        String mncstr = "";
        if (!TextUtils.isEmpty(imsi)
                && (imsi.length() >= 5)) {
            // An IMSI begins with a three-digit country code, so characters 3 and 4 are taken as a
            // two-digit network code: an IMSI starting 12345 gives 45. A null or shorter IMSI
            // gives "unknown".
            mncstr = imsi.substring(3, 5);
        } else {
            mncstr = "unknown";
        }
        return mncstr;
    }

    public static String isDebuggerConnected(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return "2";
        }
        // Reads this app's manifest debuggable flag, not whether a debugger is attached at this
        // moment.
        boolean boo = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String retString;
        retString = boo ? "1" : "2";
        return retString;
    }

    public static String getCarrierName(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                return "unknown";
            }
            // There is no permission check here. If getSubscriberId throws, for example over a
            // missing permission, the catch returns an empty string rather than "unknown".
            String imsi = telManager.getSubscriberId();
            if (TextUtils.isEmpty(imsi)) {
                return "unknown";
            }
            String operatorName = "";
            // Listed IMSI prefixes map to the label literals here; any other prefix gives
            // "unknown".
            if (imsi.startsWith("46000") || imsi.startsWith("46002")
                    || imsi.startsWith("46007")) {
                operatorName = "";
            } else if (imsi.startsWith("46001")) {
                operatorName = "";
            } else if (imsi.startsWith("46003")) {
                operatorName = "";
            } else {
                operatorName = "unknown";
            }
            return operatorName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String isRooted() {
        try {
            boolean flag = false;
            // Only these two su paths are checked; a su binary anywhere else still reports "2".
            File f0 = new File("/system/bin/su");
            File f1 = new File("/system/xbin/su");
            if (f0.exists() || f1.exists()) {
                flag = true;
            }
            String result;
            result = flag ? "1" : "2";
            return result;
        } catch (Exception e) {
            return "2";
        }
    }

    public static String isBluetoothSupported() {
        // Bluetooth is never queried: these three methods always report not supported, not
        // connected and "unknown".
        return "2";
    }

    public static String isBluetoothConnected() {
        return "2";
    }

    public static String getBluetoothMacAddress() {
        return "unknown";
    }
}
