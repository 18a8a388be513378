package com.prirora.dalmevan.ad.listener;

/**
 * The answer of MXAdsController.getAdData: the slots' ads as JSON, or why there are none.
 */
public interface AdDataListener {

    void success(String data);

    void fail(String message);
}
