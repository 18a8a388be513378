/*
 * Static routing helpers: one checks a config from ZhuboConfigUtils, and the other resolves a
 * service through GRouter and invokes it.
 */
package com.cyroza.ecmall.zhibobus.zhubo.router;

import android.content.Context;

import com.cyroza.ecmall.homeadd.inter.HomeAddCallback;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils;
import com.cyroza.mobile.frame.router.GRouter;

/**
 * 直播路由
 */

public class ZhuBoRouter {

    public static boolean isZhuboAvailable(Context context) {
        // False when no config is set; otherwise the config's isStatusBarTranslucent answer
        // decides availability.
        return ZhuboConfigUtils.getIGetCreateZhiboRoomConfig() != null &&
                ZhuboConfigUtils.getIGetCreateZhiboRoomConfig().isStatusBarTranslucent(context);
    }

    public static void openHomeAdd(Context context) {
        HomeAddCallback callback = (HomeAddCallback) GRouter.getInstance().navigationService(context, "/homeadd/homeaddimpl");
        // A null lookup result is skipped without any call.
        if (callback != null) {
            callback.onCallback();
        }
    }
}
