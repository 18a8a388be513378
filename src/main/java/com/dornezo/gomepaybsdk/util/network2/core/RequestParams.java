/*
 * Collects headers, query or body parameters and an optional ready-made JSON body for one request.
 * OkHttpTask reads the parameter map for query strings, the header map for request headers, and
 * getRequestBody for POST, PUT and PATCH bodies. The body is a JSON string, either set directly or
 * from a bean, or else the parameter map serialised by Gson on first use.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dornezo.gomepaybsdk.util.CommonUtils2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request parameter entity, including HTTP request header and parameter Map.
 */
public class RequestParams {

    private Map<String, String> headers = new HashMap<String, String>();
    private Map<String, String> parmams = new HashMap<String, String>();
    /**
     * Whether to encode, the default is not encoded
     */
    private boolean urlEncoder;

    public RequestParams() {
        init();
    }

    /**
     * Init data.
     */
    private void init() {

    }

    /**
     * Empty values are dropped, so the key is left out of the request instead of being sent blank.
     * The number overloads below go through here, so 5 becomes "5" and 1.5f becomes "1.5".
     */
    public void addParmams(String key, String value) {
        if (CommonUtils2.isEmpty(value)) {
            return;
        }
        parmams.put(key, value);
    }

    public void addParmams(String key, int value) {
        addParmams(key, value + "");
    }

    public void addParmams(String key, long value) {
        addParmams(key, value + "");
    }

    public void addParmams(String key, float value) {
        addParmams(key, value + "");
    }

    public void addParmams(String key, double value) {
        addParmams(key, value + "");
    }

    public void addParmams(String key, boolean value) {
        addParmams(key, String.valueOf(value));
    }

    /**
     * putAll skips the empty-value check of addParmams; the method returns this for chaining.
     */
    public RequestParams addParmasWithMap(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            parmams.putAll(map);
        }
        return this;
    }

    /**
     * When set, getRequestBody sends it as it is and does not serialise the parameter map for the
     * body.
     */
    private String jsonParams;

    /**
     * Set params with json.
     *
     * @param params
     */
    public void setParamsWithJson(String params) {
        this.jsonParams = params;
    }

    public void setParamsWithBean(Serializable serializable) {
        if (serializable != null) {
            Gson gson = new Gson();
            jsonParams = gson.toJson(serializable);
        }
    }

    /**
     * Returns the live map, not a copy, so changes by the caller affect the request.
     */
    public Map<String, String> getParmams() {
        return this.parmams;
    }

    public void addHeader(String key, String value) {
        if (CommonUtils2.isEmpty(value)) {
            return;
        }
        headers.put(key, value);
    }

    public void addHeader(String key, int value) {
        addHeader(key, value + "");
    }

    public void addHeader(String key, long value) {
        addHeader(key, value + "");
    }

    public void addHeader(String key, float value) {
        addHeader(key, value + "");
    }

    public void addHeader(String key, double value) {
        addHeader(key, value + "");
    }

    public void addHeader(String key, boolean value) {
        addHeader(key, String.valueOf(value));
    }

    public void addHeaderWithMap(Map headers) {
        if (headers != null && !headers.isEmpty()) {
            this.headers.putAll(headers);
        }
    }

    public void urlEncoder() {
        this.urlEncoder = true;
    }

    public boolean isUrlEncoder() {
        return urlEncoder;
    }

    /**
     * Empties both maps but leaves jsonParams, so a JSON body already set or cached stays in
     * place.
     */
    public void clear() {
        if (parmams != null) {
            parmams.clear();
        }
        if (headers != null) {
            headers.clear();
        }
    }

    /**
     * Generate request messages.
     *
     * @return
     */
    public RequestBody getRequestBody() {
        // The map is serialised only when no JSON was set, and the result is cached in jsonParams.
        // For example, {a=1} becomes {"a":"1"}, and params added after the first call no longer
        // reach the body.
        if (jsonParams == null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            String parms = gson.toJson(parmams);
            if (CommonUtils2.isEmpty(parms)) {
                parms = "";
            }
            jsonParams = parms;
        }
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonParams == null ? "" : jsonParams);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "params:" + parmams.toString() + "header:" + headers.toString();
    }

}
