/*
 * Opens an order's detail page through the /dynamic/weex route. Environment 0 picks the test host
 * and any other value picks the production host, with orderId and source=1 added as query
 * parameters.
 */
package cn.cyroza.staff.buss.cashier.util;

import android.app.Activity;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.router.GRouter;

public class OrderDetailNavigator {
    public static void openOrderDetail(Activity activity, String orderId) {
        String url;
        if (EnvironmentConfig.getEnvironment() == 0) { // 测试
            url = "http://mcp.uat-store.example/mall/dy_CtGcLex5iSB/details.html?orderId=" + orderId + "&source=1";
        } else { // 现网
            url = "https://mcp.store.example/mall/dy_dewSPlYmhNJ/details.html?orderId=" + orderId + "&source=1";
        }
        // GRouter receives the built page address as the string extra dynamic_weex_url and
        // navigates from the given activity.
        GRouter.getInstance().build("/dynamic/weex")
                .withString("dynamic_weex_url", url)
                .navigation(activity);
    }
}
