package com.cyroza.ecmall.core.gh5.bean;

import java.util.ArrayList;
import java.util.List;

/** The checked plugin list of a plugin data answer, with the download host. */
public class PluginOperaResponse {
    public List<PluginResponseNano.Plugin> plugList;
    public List<Plugin> pluginList;
    public String host;
    public String appKey;

    public void setValue(PluginResponseNano nano) {
        plugList = nano.pluginList;
        pluginList = plugList == null ? null : new ArrayList<Plugin>(plugList);
        host = nano.host;
        appKey = nano.appKey;
    }
}
