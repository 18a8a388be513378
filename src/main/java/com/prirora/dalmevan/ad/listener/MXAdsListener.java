package com.prirora.dalmevan.ad.listener;

/**
 * The splash ad's showing and hiding.
 */
public interface MXAdsListener {

    void adShow();

    void adHide();
}
