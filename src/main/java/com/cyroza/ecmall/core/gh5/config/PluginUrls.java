package com.cyroza.ecmall.core.gh5.config;

import com.cyroza.ecmall.core.app.AppConfig2;

/** The hybrid plugin service's addresses. */
public class PluginUrls {

    /** The list of plugins that the app is to have, with their versions. */
    public static String getPluginDataUrl() {
        return AppConfig2.SERVER_URL + "/hybrid/plugin/list";
    }
}
