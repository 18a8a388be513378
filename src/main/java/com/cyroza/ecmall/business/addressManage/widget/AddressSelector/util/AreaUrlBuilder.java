package com.cyroza.ecmall.business.addressManage.widget.AddressSelector.util;

import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;

import com.cyroza.ecmall.business.addressManage.bean.FourAreaNeedParam;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The selector's area request body: the AreaRequest as JSON, after an optional base (AreaTask
 * posts it to its serverUrl).
 */
public class AreaUrlBuilder {

    /** The param's areas as the selector's divisions (levels 1 to 4), up to the first one not given; null without a param. */
    public static List<Division> build(FourAreaNeedParam param) {
        if (param == null) {
            return null;
        }
        List<Division> divisions = new ArrayList<>();
        for (int i = 0; i < param.codes.length && !TextUtils.isEmpty(param.codes[i]); i++) {
            Division division = new Division(param.names[i], param.codes[i]);
            division.level = i + 1;
            divisions.add(division);
        }
        return divisions;
    }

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
