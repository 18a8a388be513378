/*
 * Receives each int status that ImStatusChangeHelper dispatches to registered listeners.
 */
package com.cyroza.ecmall.router.im;

public interface ImStatusListener {
    void onStatusChanged(int status);
}
