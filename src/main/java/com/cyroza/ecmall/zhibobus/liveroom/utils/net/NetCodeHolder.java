/*
 * Holds a single int code that callers set through setCode.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils.net;

public class NetCodeHolder {

    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
