package com.cyroza.im.plugin.location;

import android.app.Activity;
import android.content.Context;

/**
 * Location features behind one interface. getLocation hands its result to the listener later
 * instead of returning it.
 */
public interface IMMapPlugin {
    /**
     * 跳转到地图选择页面
     * @param activity
     * @param requestCode
     * @param action
     */
    void jumpLocationSelectPage(Activity activity, int requestCode, String action);


    /**
     * 跳转到地图页面
     * @param context
     * @param la latitude
     * @param lo longitude
     * @param address
     * @param addressDetail
     */
    void jumpLocationOnMapPage(Context context, double la, double lo, String address, String addressDetail);


    /**
     * 获取地理位置信息
     * @param locationListener
     */
    void getLocation(IMLocationListener locationListener);

    /**
     * 初始化
     */
    void init();
}
