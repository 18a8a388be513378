/*
 * Picks the plugin list endpoint. A base URL from a system property wins; otherwise debug builds
 * may map an environment name to a test server, and everything else goes to production.
 */
package com.cyroza.mobile.weex.update.constants;

import android.text.TextUtils;

/**
 * 常量管理类
 */
public class UpdateConstatns {

    private static final String WEEX_SERVER_PRE = "http://prom.mobile.prelive.example/mobile/mcp/v1/dyn";
    private static final String WEEX_SERVER_UAT = "http://hybrid.uat.example:3730/mobile/mcp/v1/dyn";
    private static final String WEEX_SERVER_PRD = "https://hy.mobile.shop.example/mobile/mcp/v1/dyn";
    private static final String WEEX_SERVER_PRD_98 = "http://10.58.50.98:3502/mobile/mcp/v1/dyn";

    public static final String WEEX_UPDATE_PATH = "/mobile/mcp/v1/dyn";

    public static String getPluginListUrl(String environment, boolean DEBUG) {
        // A stand-in server on this machine, as for the app's own base URLs: the host sets
        // -Dstaff.baseUrl=http://127.0.0.1:<port>/
        String local = System.getProperty("staff.baseUrl");
        if (!TextUtils.isEmpty(local)) {
            // Trailing slashes are stripped before the path is appended, so a base ending in "/"
            // or "//" still gives a single slash before the path.
            return local.replaceAll("/+$", "") + WEEX_UPDATE_PATH;
        }

        if (TextUtils.isEmpty(environment)) {
            return WEEX_SERVER_PRD;
        }

        if (DEBUG) {
            // The checks use contains in this order, so a name holding both UAT and PRE gets the
            // UAT server.
            if (environment.contains("UAT")) {
                return WEEX_SERVER_UAT;
            } else if (environment.contains("PRE")) {
                return WEEX_SERVER_PRE;
            } else if (environment.contains("login")) {
                return WEEX_SERVER_PRD_98;
            } else if (environment.contains("PRD")) {
                return WEEX_SERVER_PRD;
            }
        }
        // Reached when not debugging, or when no keyword matches.
        return WEEX_SERVER_PRD;
    }
}
