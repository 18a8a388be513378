package com.cyroza.ecmall.shopping.app;

import android.app.Application;

import com.cyroza.ecmall.shopcart.ShopcartCallback;
import com.cyroza.ecmall.shopcart.ShopcartLauncher;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

/**
 * The cart module's entry, found by the host through the router: it keeps what the host hands over
 * in GShopcartInitConfig.
 */
@IService("shoppingcart/init")
public class ShopcartLauncherService extends BaseRouteService implements ShopcartLauncher {

    /**
     * Keeps the user callback, which the cart's pages read; the host's other settings are not
     * read by any page here.
     */
    @Override
    public void launch(Object ctx, Application application, int city, int storeId, int channelId, String sn,
                       boolean isDebug, String env, ShopcartCallback.SchemeCallBack schemeCallBack,
                       ShopcartCallback.UserCallBack userCallBack, ShopcartCallback.UtilCallBack utilCallBack) {
        GShopcartInitConfig config = GShopcartInitConfig.getInstance();
        config.userCallBack = userCallBack;
    }
}
