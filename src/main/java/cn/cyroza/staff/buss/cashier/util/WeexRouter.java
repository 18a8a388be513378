/*
 * Opens an order's detail page through the router's "/dynamic/weex" route. The route gets a URL
 * built from the order id with source=1.
 */
package cn.cyroza.staff.buss.cashier.util;

import android.app.Activity;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.router.Router;

public class WeexRouter {

    public static void openOrderDetail(Activity activity, String orderId) {
        String url;
        // Environment 0 selects the first, plain-http address. Any other value selects the second,
        // https address.
        if (EnvironmentConfig.getEnvironment() == 0) {
            url = "http://mcp.test.example/shop/dy_CtGcLex5iSB/details.html?orderId=" + orderId + "&source=1";
        } else {
            url = "https://mcp.shop.example/shop/dy_dewSPlYmhNJ/details.html?orderId=" + orderId + "&source=1";
        }
        Router.getInstance().build("/dynamic/weex").withString("dynamic_weex_url", url).navigation(activity);
    }

}
