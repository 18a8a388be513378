/*
 * Event carrying a scheme string; the private constructor requires one.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class OpenWindowEvent {
    public String scheme;

    private OpenWindowEvent(){}

    public OpenWindowEvent(String scheme){
        this.scheme = scheme;
    }
}
