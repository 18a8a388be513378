/*
 * Builds a mobile-site base URL for a share type. It maps the type to a subdomain prefix, then
 * formats that prefix into a host template chosen by PlusEnvironment.environment.
 */
package com.cyroza.ecmall.business.share.utils;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.PlusEnvironment;

public class ShareUrlHelper {
    /**
     * 构建url
     */
    public static String buildUrlForType(int type) {
        String urlSuffix = null;
        // Type 3 maps to item, 2 to shop, and 5 or 6 to circle. Any other type leaves the suffix
        // null, which yields the bare m. host.
        if (type == 3) {
            urlSuffix = "item.";
        } else if (type == 2) {
            urlSuffix = "shop.";
        } else if (type == 6 || type == 5) {
            urlSuffix = "circle.";
        }
        return buildBaseUrl(urlSuffix);
    }

    /**
     * 构建baseUrl
     */
    public static String buildBaseUrl(String prefixDomain) {
        if (TextUtils.isEmpty(prefixDomain)) {
            prefixDomain = "";
        } else if (!prefixDomain.endsWith(".")) {
            prefixDomain += ".";
        }
        String baseUrl = "";
        // Environments 1 to 3 share the UAT template. Any value other than 1 to 4 leaves baseUrl
        // empty, so the method returns "".
        if (PlusEnvironment.environment == 1) {
            baseUrl = "http://%sm.retail-uat.example/";
        } else if (PlusEnvironment.environment == 2) {
            baseUrl = "http://%sm.retail-uat.example/";
        } else if (PlusEnvironment.environment == 3) {
            baseUrl = "http://%sm.retail-uat.example/";
        } else if (PlusEnvironment.environment == 4) {
            baseUrl = "https://%sm.retail.example/";
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            baseUrl = String.format(baseUrl, prefixDomain);
        }
        return baseUrl;
    }
}
