package com.prirora.dalmevan.ad.listener;

/**
 * Whether a picture was loaded into its view.
 */
public interface ImageStatusListener {

    void success(boolean imageLoadStatus);
}
