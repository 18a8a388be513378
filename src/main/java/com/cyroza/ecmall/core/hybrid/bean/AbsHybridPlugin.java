package com.cyroza.ecmall.core.hybrid.bean;

/**
 * Content that can open as an H5 plugin: plugId is "<keyProms>_<plugin id>", and scheme is the
 * link to open when the plugin is not installed.
 */
public class AbsHybridPlugin {
    public String plugId;
    public String scheme;

    /** Whether it names a plugin: its plugId has the "<keyProms>_<id>" form. */
    public boolean isHybridApp() {
        return plugId != null && plugId.indexOf('_') > 0;
    }
}
