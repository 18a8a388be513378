/*
 * Reads connectivity state from the system services and classifies the current Wi-Fi link as open,
 * not connected or unknown. getWifiSecurityState takes the SSID and BSSID of the connected network
 * and looks for the matching entry among the latest scan results. It treats that network as open
 * when its capability string carries no security marker. CommonUtils2.showNetworkWarning uses the
 * open result to warn the user.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Network状态检测工具类
 */
public class NetworkUtils {
    /**
     * These are the return codes of getWifiSecurityState; 0 also covers permission errors and
     * networks with no open match in the scan.
     */
    private static final int WIFI_UNKNOWN = 0;
    private static final int WIFI_OPEN = 1;
    private static final int WIFI_NOT_CONNECTED = 2;
    /**
     * Same text as the capability literal that the scan loop treats as open.
     */
    public static final String ESS_MARKER = "[ESS]";
    public static final String EMPTY = "";

    /**
     * 获取当前网络的连接状态.
     *
     * （注意：需添加权限 <code>&lt;uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE"/&gt;</code>）
     *
     * @param context 上下文.
     * @return 返回boolean值
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // True only when the service exists, a network is active and that network reports
        // connected.
        return conn != null && conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().isConnected();
    }

    /**
     * 当前是否连接wifi.
     *
     * @param context 上下文.
     * @return 返回boolean值.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager conn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Checks only the type of the active network, not whether it is connected.
        return conn != null && conn.getActiveNetworkInfo() != null && conn.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取wifi一些安全性的信息
     * @param context   上下文对象.
     * @return  返回状态值：1表示当前wifi为开放网络，2表示未连接wifi，其余为0.
     */
    public static int getWifiSecurityState(Context context) {
        WifiManager wifi_service = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
        WifiInfo currentWifi = null;

        try {
            // startScan only requests a scan, so the results read below may come from an earlier
            // scan; a SecurityException from missing permissions gives unknown rather than
            // failing.
            wifi_service.startScan();
            currentWifi = wifi_service.getConnectionInfo();
        } catch (SecurityException e) {
            return WIFI_UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
            currentWifi = null;
        }

        if (currentWifi == null) {
            CommonUtils2.logDebug("Network_statewifi not connected");
            return WIFI_NOT_CONNECTED;
        }

        String ssid = currentWifi.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return WIFI_NOT_CONNECTED;
        }
        // A quoted empty SSID is two characters, so a length of 2 or less counts as not connected.
        if (ssid.length() <= 2) {
            return WIFI_NOT_CONNECTED;
        }
        // The connection reports the SSID in quotes when it is readable text, while scan results
        // carry it bare, so the quotes are removed before comparing.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        List<ScanResult> wifis = null;

        try {
            wifis = wifi_service.getScanResults();
        } catch (SecurityException e) {
            return WIFI_UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
            wifis = null;
        }

        if (wifis != null && wifis.size() > 0) {
            try {
                for (ScanResult wifi : wifis) {
                    if (wifi.SSID.equals(ssid) && wifi.BSSID.equals(currentWifi.getBSSID())) {
                        if (wifi.capabilities != null) {
                            String capabilities = wifi.capabilities.trim();
                            // An empty string or only [ESS] means no WEP or WPA entry, so the
                            // network is open; e.g. [WPA2-PSK-CCMP][ESS] fails this test and the
                            // loop moves on.
                            if (capabilities != null && (capabilities.equals("") || capabilities.equals("[ESS]"))) {
                                return WIFI_OPEN;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            } catch (Throwable e) {
                // Any error while walking the list gives unknown.
                return WIFI_UNKNOWN;
            }
        }

        // Reached when no matching scan entry is open, including when the list is empty or
        // missing.
        return WIFI_UNKNOWN;
    }
}
