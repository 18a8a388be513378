package com.cyroza.ecmall.core.gh5.bean;

/**
 * The logged-in user as the web page's Login plugin hands it over: the device finger (gdf).
 */
public class UserInfo {
    public String gdf;
}
