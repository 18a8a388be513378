package com.cyroza.ecmall.core.gh5.bean;

import java.util.List;

/**
 * One hybrid plugin (or a component, a base library that plugins share): as listed by the plugin
 * data request and as written in the config.json of an installed plugin. Two entries are the same
 * plugin when their plugId is equal, whatever their version.
 */
public class Plugin {
    public String plugId;
    public String plugVersion;
    /** MD5 of the whole package; smd5 that of the patch package. */
    public String md5;
    public String smd5;
    public String sign;
    /** The plugin SDK version that the package was built for. */
    public String sdkVersion;
    /** 4: the installed package stays, only its components are taken over. */
    public int plugOpera;
    public boolean isDownloadPatch;
    public int patchVersion;
    public boolean component;
    /** Downloaded only when asked for, not with the others. */
    public boolean handDownload;
    public boolean isNetPlugin = true;
    public List<Plugin> componentList;

    public String getPlugId() {
        return plugId;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public boolean isComponent() {
        return component;
    }

    public boolean isHandDownload() {
        return handDownload;
    }

    /** An installed package built for a newer plugin SDK than this app supports is deleted. */
    public boolean isDeletePluginBaseSDK() {
        return sdkVersion != null && compareVersion(sdkVersion, PluginOperaRequest.SDK_VERSION) > 0;
    }

    private static int compareVersion(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? parse(as[i]) : 0;
            int y = i < bs.length ? parse(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Plugin && plugId != null && plugId.equals(((Plugin) obj).plugId);
    }

    @Override
    public int hashCode() {
        return plugId == null ? 0 : plugId.hashCode();
    }
}
