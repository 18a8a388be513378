/*
 * Wraps a city or area id in a JSON object under the single key "id" and returns its text, or null
 * if building it throws.
 */
package com.cyroza.ecmall.setting.address.json;

import org.json.JSONObject;

public class AddressIdJson {
    public static String defaultText = "";

    public static String buildIdJson(String cityAreaId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("id", cityAreaId);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject != null ? jsonObject.toString() : null;
    }
}
