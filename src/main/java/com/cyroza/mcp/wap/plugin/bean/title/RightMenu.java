/*
 * Holds one right-side title-bar menu entry in public fields. data and shareInfo keep raw Gson
 * JsonObject payloads, and the constants list the string values that type and the icon URL kind
 * can take.
 */
package com.cyroza.mcp.wap.plugin.bean.title;

import com.google.gson.JsonObject;

public class RightMenu {
    public String type;
    public String icon;
    public JsonObject data;
    public String title;
    public String action;

    public JsonObject shareInfo;


    /**
     * Values for type; TYPE_SHARE_DEPRECATED keeps the deprecated "share" value alongside
     * TYPE_SHARE.
     */
    public static final String TYPE_DALMEVAN = "dalmevan";
    public static final String TYPE_MORE = "more";
    public static final String TYPE_SCHEME = "scheme";
    public static final String TYPE_CALLBACK = "callback";
    /**
     * Values naming the kind of URL in icon.
     */
    public static final String ICON_URL_TYPE_HTTP = "http";
    public static final String ICON_URL_TYPE_FILE = "file";
    public static final String TYPE_SHOPPING_CART = "shoppingCart";
    public static final String TYPE_SHARE = "gshare";
    @Deprecated
    public static final String TYPE_SHARE_DEPRECATED = "share";
    public static final String TYPE_CATEGORY = "shopCategory";


    public RightMenu() {
    }

    /**
     * Sets only type and icon; all other fields stay null.
     */
    public RightMenu(String type, String icon) {
        this.type = type;
        this.icon = icon;
    }




}
