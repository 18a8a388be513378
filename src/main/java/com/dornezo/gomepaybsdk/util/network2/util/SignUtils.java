package com.dornezo.gomepaybsdk.util.network2.util;

import android.content.Context;

import com.dornezo.gomepaybsdk.util.Md5Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 签名：商户订单的签名（old_req_no 与 amount 的 md5），以及网关返回的签名（各字段按名排序的
 * key=value&...，接上接口的签名密钥后取 md5）
 */
public class SignUtils {

    /** The merchant's signature of the order that the cashier hands to the SDK. */
    public static String computeOrderSign(Map<String, String> paramMap) {
        return Md5Utils.md5Hex(value(paramMap, "old_req_no") + value(paramMap, "amount"), "UTF-8", false);
    }

    /** Whether the gateway's answer carries the sign of its fields under the interface's key. */
    public static boolean verifySignature(Context context, Map<String, String> fields, String key) {
        if (fields == null || fields.get("sign") == null) {
            return false;
        }
        return fields.get("sign").equalsIgnoreCase(computeSign(fields, key));
    }

    /** md5 of the non-empty fields but sign, sorted by name as key=value joined by "&", then the key. */
    public static String computeSign(Map<String, String> fields, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return Md5Utils.md5Hex(sb.append(key).toString(), "UTF-8", false);
    }

    private static String value(Map<String, String> map, String key) {
        String v = map == null ? null : map.get(key);
        return v == null ? "" : v;
    }
}
