/*
 * Chooses the social API base address once, in a static initializer run when the class first
 * loads. In debug mode, the environment prefix before the first "-" of the current address picks
 * the production host for PRD or PRE and the test host for anything else. Outside debug mode the
 * production host is always used.
 */
package com.cyroza.social;

import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.im.config.config.IMConfigManager;

public class SocialUrls {
    public static String baseUrl;

    static {
        if (IMConfigManager.getInstance().isDebug()) {
            String envir = GlobalApplication.currentIp.split("-")[0];
            if ("PRD".equals(envir) || "PRE".equals(envir)) {
                baseUrl = "https://social.api.example/";
            } else {
                baseUrl = "http://social-test.api.example/";
            }
        } else {
            baseUrl = "https://social.api.example/";
        }
    }

}
