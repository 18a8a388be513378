/*
 * Holds one share channel's settings read from the channel XML file: its name, tag, class, display
 * title, icons and a map of free-form keys such as app ids. Only the name is checked and
 * normalized; every other field is kept as given and exposed through getters.
 */
package com.cyroza.mcp.share.config;

import android.text.TextUtils;

import com.cyroza.mcp.share.constants.ChannelConfigConstants;

import java.util.Map;

public class ChannelConfig {

    private String name;
    private String tag;
    private String cls;
    private String title;
    private String icon;
    private String disableIcon;
    /**
     * Stored by reference, so entries added later through getKeys(), as the XML parser does for
     * group-wide params, appear in this config.
     */
    private Map<String, String> keys;

    public ChannelConfig(String name, String tag, String cls, String title, String icon, String disableIcon, Map<String, String> keys) {
        // A null or empty name throws IllegalArgumentException naming the config file. Otherwise
        // the name is trimmed and lower-cased, so " WeChat " is stored as "wechat".
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(String.format("渠道name配置错误，请检查%s文件 !", ChannelConfigConstants.CHANNEL_CONFIG_FILE_NAME));
        }
        this.name = name.trim().toLowerCase();
        this.tag = tag;
        this.cls = cls;
        this.title = title;
        this.icon = icon;
        this.disableIcon = disableIcon;
        this.keys = keys;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getCls() {
        return cls;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getDisableIcon() {
        return disableIcon;
    }

    public Map<String, String> getKeys() {
        return keys;
    }

    @Override
    public String toString() {
        return "ChannelConfig{" +
                "name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", disableIcon='" + disableIcon + '\'' +
                ", keys=" + keys +
                '}';
    }
}
