/*
 * Single-method callback; scanImage passes it a BarcodeResult, or null when decoding fails or
 * finds nothing.
 */
package com.cyroza.im.plugin.qr;

public interface QrResultListener<T> {
    void onSuccess(T data);
}
