/*
 * Holds one page number, written through setIndex; no getter exists here.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils.net;

public class NetPageState {
    private int index;

    public void setIndex(int page) {
        this.index = page;
    }

}
