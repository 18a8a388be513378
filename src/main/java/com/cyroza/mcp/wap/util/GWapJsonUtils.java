package com.cyroza.mcp.wap.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 给H5的回调结果拼JSON文本
 */
public class GWapJsonUtils {

    /**
     * @param keyValues key1, value1, key2, value2 ... in pairs; keys are strings, values strings or
     *                  numbers
     * @return the JSON object text, e.g. {"result":"1"}
     */
    public static String stringToJson(Object... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("keyValues must be key/value pairs");
        }
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    /** @return the map as JSON object text; null values are left out */
    public static String mapToJson(Map<String, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            try {
                for (Map.Entry<String, ?> e : map.entrySet()) {
                    if (e.getValue() != null) {
                        json.put(e.getKey(), e.getValue());
                    }
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return json.toString();
    }
}
