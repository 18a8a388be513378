package com.cyroza.ecmall.core.gh5.bean;

/**
 * The body of the plugin data request: sc identifies the app (its signing hash and package).
 * SDK_VERSION is the plugin SDK this app supports; it names the download folder of each package.
 */
public class PluginOperaRequest {
    public static String SDK_VERSION = "1.0";

    public String sc;
    public String sdkVersion = SDK_VERSION;
    public String platform = "android";
}
