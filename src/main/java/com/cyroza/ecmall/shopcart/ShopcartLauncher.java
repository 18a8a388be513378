/*
 * Single entry point that starts the cart module with location, store and channel ids, a debug
 * flag, an environment and the three host callbacks.
 */
package com.cyroza.ecmall.shopcart;

import android.app.Application;

public interface ShopcartLauncher {

    void launch(Object ctx, Application application, int city, int storeId, int channelId, String sn, boolean isDebug, String env, ShopcartCallback.SchemeCallBack schemeCallBack, ShopcartCallback.UserCallBack userCallBack, ShopcartCallback.UtilCallBack utilCallBack);
}
