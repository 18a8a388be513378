/*
 * Declares a single no-argument callback for page events.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager;

public interface PageCallBack {

    void callBack();

}
