/*
 * Holds a single integer network status, which callers assign through setStatus.
 */
package com.cyroza.im.common.net;

public class NetworkStatus {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
