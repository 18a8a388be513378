/*
 * Data holder for a plugin list: four string fields and a list of PluginInfo entries, with a
 * toString that prints the four strings but not the list.
 */
package com.cyroza.mobile.weex.core.bean;

import java.util.List;

public class PluginListModel {
    public String s;
    public String ak;
    public String h;
    public String pl;
    public List<PluginInfo> pList;

    @Override
    public String toString() {
        return "PluginListModel{" +
                "s='" + s +
                ak +
                h +
                pl +
                '}';
    }
}
