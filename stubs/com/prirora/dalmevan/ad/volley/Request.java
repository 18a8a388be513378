/*
 * Stand-in for the ad SDK's network side (its own copy of the Volley library, not in the first
 * commit). The ad servers are not rebuilt: every request is answered on the main thread with a
 * VolleyError (no ad service), so the ad views take their no-ad path (default picture or hidden,
 * adLoadFail) and the logs go nowhere.
 */
package com.prirora.dalmevan.ad.volley;

import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;

public abstract class Request<T> {
    private final String url;
    private final RequestError error;
    private boolean canceled;

    protected Request(String url, RequestSuccess<T> success, RequestError error) {
        this.url = url;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
    }

    /** A canceled request hears no answer. */
    public void cancel() {
        canceled = true;
    }

    void deliverError(VolleyError volleyError) {
        if (!canceled && error != null) {
            error.onErrorResponse(volleyError);
        }
    }
}
