/*
 * Shared constants for the Weex layer: suffixes for scripts, web pages and plugin archives, cache
 * folder names, HTTP cache-validation header names, URL query keys, and the manifest meta-data key
 * with its fallback app name.
 */
package com.cyroza.mobile.weex.core;

public class GWeexConfig {

    public static final String WEEX_JS_SUBFIX = ".js";
    public static final String WEEX_WAP_SUBFIX = ".html";
    public static final String WEEX_PLUGIN_SUBFFIX = ".zip";
    public static final String WEEX_CAHCE = "weex";
    public static final String WEEX_PLUGIN = "zcache";

    /**
     * If-None-Match carries a stored ETag back to the server for a conditional request.
     */
    public static final String HEADER_KEY_IF_NONE_MATCH = "If-None-Match";

    public static final String HEADER_KEY_ETAG = "ETag";

    public static final String HEADER_KEY_LAST_MODIFY = "last-modified";

    /**
     * 插件ID
     */
    public static String URL_PARAMETER_KEY_PLUGIN_ID = "i";

    /**
     * 插件版本号
     */
    public static String URL_PARAMETER_KEY_VERSION_CODE = "v";

    /**
     * 在AndroidManifest中对应的key值
     */
    public static String META_DATA_KEY = "appName";

    /**
     * 默认的App名称
     */
    public static String META_DATA_DEFAULT_APP_NAME = "Gome";

    public static class MESSAGE {

        public static final String ERROR = "error";
    }

}
