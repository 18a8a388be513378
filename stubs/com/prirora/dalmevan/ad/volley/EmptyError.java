/*
 * Stand-in for the ad SDK's network side (its own copy of the Volley library, not in the first
 * commit). The ad servers are not rebuilt: every request is answered on the main thread with a
 * VolleyError (no ad service), so the ad views take their no-ad path (default picture or hidden,
 * adLoadFail) and the logs go nowhere.
 */
package com.prirora.dalmevan.ad.volley;

/** An answer with an empty body. */
public class EmptyError extends VolleyError {

    public EmptyError(String message) {
        super(message);
    }
}
