/*
 * Picks the IM group base URLs and app id once, in a static block that runs when the class is
 * first used. Debug builds choose by the IM config's current environment: PRD or PRE get the
 * production set, and any other value gets the pre set. Non-debug builds always get the production
 * set.
 */
package com.mx.brivotra.model.bean;

import com.cyroza.im.config.config.IMConfigManager;

public class UrlManager {

    public static String URL_GROUP;
    public static String URL_GOME_NUMBER;
    public static String APP_ID_GROUP;

    static {
        if (IMConfigManager.getInstance().isDebug()) {
            if ("PRD".equals(IMConfigManager.getInstance().getCurrentEnvironment()) || "PRE".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                URL_GROUP = "http://group-api.example/";
                APP_ID_GROUP = "YOUR_APP_ID_PROD";
                URL_GOME_NUMBER = "http://group-api.example/";

            } else {
                URL_GROUP = "http://group-api-pre.example/";
                URL_GOME_NUMBER = "http://group-api-pre.example/";
                APP_ID_GROUP = "YOUR_APP_ID_PRE";

            }
        } else {
            URL_GROUP = "http://group-api.example/";
            URL_GOME_NUMBER = "http://group-api.example/";
            APP_ID_GROUP = "YOUR_APP_ID_PROD";

        }
        // A stand-in server on this machine, as for the IM module's ServerUrls: the host sets
        // -Dstaff.baseUrl=http://127.0.0.1:<port>/
        String localBaseUrl = System.getProperty("staff.baseUrl");
        // A non-empty staff.baseUrl system property replaces both URLs but leaves APP_ID_GROUP as
        // chosen above.
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            URL_GROUP = URL_GOME_NUMBER = localBaseUrl;
        }
    }
}
