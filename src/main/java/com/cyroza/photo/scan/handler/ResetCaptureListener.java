package com.cyroza.photo.scan.handler;

/**
 * Restarts scanning after a result was handled; the scan page is its host.
 */
public interface ResetCaptureListener extends ScanHost {
    void reset(long delayMS);
}
