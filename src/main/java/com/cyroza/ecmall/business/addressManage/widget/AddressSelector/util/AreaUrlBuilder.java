package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.util;

import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;

import com.google.gson.Gson;

/**
 * The selector's area request body: the AreaRequest as JSON, after an optional base (AreaTask
 * posts it to its serverUrl).
 */
public class AreaUrlBuilder {

    public static String encodeRequest(AreaRequest request) {
        return request == null ? null : new Gson().toJson(request);
    }

    /**
     * A null base gives the params alone; null params give the base alone ("" when both are null).
     */
    public static String buildUrl(String baseUrl, String params) {
        String base = baseUrl == null ? "" : baseUrl;
        return TextUtils.isEmpty(params) ? base : base + params;
    }
}
