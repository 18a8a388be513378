/*
 * Stand-in for the ad SDK's network side (its own copy of the Volley library, not in the first
 * commit). The ad servers are not rebuilt: every request is answered on the main thread with a
 * VolleyError (no ad service), so the ad views take their no-ad path (default picture or hidden,
 * adLoadFail) and the logs go nowhere.
 */
package com.prirora.dalmevan.ad.volley.toolbox;

import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;
import com.prirora.dalmevan.ad.volley.Request;

import org.json.JSONArray;

import java.util.Map;

/** A form POST of params whose answer is a JSON array (the ad slots). */
public class JsonArrayPostRequest extends Request<JSONArray> {

    public JsonArrayPostRequest(String url, RequestSuccess<JSONArray> success, RequestError error, Map<String, String> params) {
        super(url, success, error);
    }
}
