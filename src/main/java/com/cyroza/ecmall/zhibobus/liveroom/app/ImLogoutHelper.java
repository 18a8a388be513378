/*
 * Logs out of IM through the shared MLVBLiveRoom instance and prints any exception only when the
 * configured environment enables logging.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.content.Context;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;

public class ImLogoutHelper {

    public static void logout(Context context) {
        try {
            MLVBLiveRoom.sharedInstance(context).logoutTencentIM();
        }catch (Exception e){
            if(GZhiboBusConfig.getInstance().getEnvironment().isLogEnabled()){
                e.printStackTrace();
            }
        }
    }
}
