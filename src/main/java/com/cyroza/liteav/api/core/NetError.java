/*
 * Checked error for the networking code, optionally carrying a NetworkResponse. Only the
 * NetworkResponse constructor sets that field; every other constructor leaves it null. Only code
 * in the same package can set networkTimeMs.
 */
package com.cyroza.liteav.api.core;

public class NetError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public NetError() {
        networkResponse = null;
    }

    public NetError(NetworkResponse response) {
        networkResponse = response;
    }

    public NetError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public NetError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public NetError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /* package */ void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }
}
