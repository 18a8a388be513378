package com.cyroza.ecmall.core.gh5.bean;

import java.util.List;

/**
 * The answer of the plugin data request as it arrives: the plugin list as JSON text (pl) with its
 * signature (s); pluginList is filled from pl once the signature is checked.
 */
public class PluginResponseNano {
    public boolean success;
    public String failReason;
    public String pl;
    public String s;
    /** Where the packages are downloaded from, and the app's folder there. */
    public String host;
    public String appKey;
    public List<Plugin> pluginList;

    public boolean isSuccess() {
        return success;
    }

    /** One entry of pl. */
    public static class Plugin extends com.cyroza.ecmall.core.gh5.bean.Plugin {
    }
}
