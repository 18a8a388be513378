/*
 * Static helper around the shared MLVBLiveRoom logout. Reporting a failure reads the debug flag
 * from LiveRoomConfig, so a LiveRoomConfig Builder must already exist by then.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import android.content.Context;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;

/**
 * 退出腾讯IM，失败时仅在调试模式下打印异常。
 */
public class ImLogoutHelper {
    public static void logoutIm(Context context) {
        try {
            MLVBLiveRoom.sharedInstance(context).logoutTencentIM();
        } catch (Exception e) {
            if (LiveRoomConfig.getInstance().isDebugMode()) {
                e.printStackTrace();
            }
        }
    }
}
