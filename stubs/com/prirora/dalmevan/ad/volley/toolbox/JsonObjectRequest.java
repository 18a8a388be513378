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

import org.json.JSONObject;

/** A request whose answer is a JSON object (method 0: GET). */
public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(int method, String url, JSONObject body, RequestSuccess<JSONObject> success, RequestError error) {
        super(url, success, error);
    }
}
