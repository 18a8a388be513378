package com.prirora.dalmevan.ad.listener;

import com.prirora.dalmevan.ad.volley.VolleyError;

/**
 * A request's failure, handed to onErrorResponse on the main thread.
 */
public class RequestError {

    public void onErrorResponse(VolleyError error) {
    }
}
