/*
 * Holds the process-wide request settings (base URL, user agent, global params, app key) that
 * HttpUtils reads on every request. A single lazily created instance is filled by init from a
 * PushHttpConfigBuilder. Its fields are public and can also be changed directly.
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class PushHttpConfig {
    private static PushHttpConfig instance;

    public String baseUrl;
    public String userAgent;
    public Map<String, String> gparams;
    public String pushAppKey;

    private PushHttpConfig() {
    }

    public static PushHttpConfig getInstance() {
        if (instance == null) {
            synchronized (PushHttpConfig.class) {
                if (instance == null) {
                    instance = new PushHttpConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites all four fields, and any value not set on the builder becomes null. Call this
     * before any request, because the base URL is prepended to every request path.
     */
    public static void init(PushHttpConfigBuilder builder) {
        PushHttpConfig.getInstance();
        instance.baseUrl = builder.getBaseUrl();
        instance.gparams = builder.getGparams();
        instance.userAgent = builder.getUserAgent();
        instance.pushAppKey = builder.getPushAppKey();
    }

    /**
     * Rebuilt on every call, so changes to the map show up in later requests. A null or empty map
     * gives "", and then no gparams header is sent. Entries with an empty key or value are
     * dropped, so {c=x, d=""} gives {"c":"x"}.
     */
    public String getGparamsJson() {
        if (gparams != null && gparams.size() > 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                for (Map.Entry<String, String> entry : gparams.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject == null ? "" : jsonObject.toString();
        }
        return "";
    }
}
