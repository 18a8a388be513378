/*
 * Routes a tapped push message to its target page by passing the payload to SchemeRouter.open. The
 * six-argument entry point uses the shared static SchemeIntentHelper.pushService to mark whether
 * system push is turned off. It then calls the routing overload, which copies that static value
 * into a Bundle under the key SchemeIntentHelper.pushSign. Afterwards the static is set back to
 * its default string. Because the marker travels through a static field, it must be set before the
 * routing call reads it, and it is restored only after that call returns.
 */
package com.cyroza.ecmall.business.bridge.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;

import java.lang.reflect.Method;

/**
 * 推送跳转处理
 */
@Keep
public class PushSkip {
    /**
     * Skip-type codes are strings. Normal link, rush buy, group buy and home use "0", "1", "2" and
     * "10", and the others are three-digit codes from "100" to "113".
     */
    public static final String SKIP_TYPE_NORMAL = "0";  //普通链接

    public static final String SKIP_TYPE_RUSH_BUY = "1";

    public static final String SKIP_TYPE_GROUP_BUY = "2";

    public static final String SKIP_TYPE_CHARGE = "103";

    public static final String SKIP_TYPE_FLIGHT_TICKET = "104";

    public static final String SKIP_TYPE_THREE_CATEGORY = "113";

    public static final String SKIP_TYPE_MOVIE_TICKET_HOME = "108";

    public static final String SKIP_TYPE_CROWD_FUNDING_HOME = "107";


    public static final String SKIP_TYPE_MY_COUPON = "111"; //我的优惠券
    public static final String SKIP_TYPE_APP_SPECIAL_HOME = "109";

    public static final String SKIP_TYPE_HOME = "10"; //首页

    public static final String SKIP_TYPE_SHOP = "100";  //店铺

    public static final String SKIP_TYPE_MY_ORDER = "110"; //我的订单

    public static final String SKIP_TYPE_ACTIVITY = "102";


    public static final String SKIP_TYPE_VOICE_SEARCH = "101"; //语音搜索

    public static final String SKIP_TYPE_GROUP_BUY_HOME = "105";

    public static final String SKIP_TYPE_RUSH_BUY_HOME = "106";

    public static final String SKIP_TYPE_COUPON_ACTIVATION = "112";


    /**
     * Integer push-channel kinds; PUSH_NEW_CENTER is the one the six-argument pushSkip passes on
     * every call.
     */
    public static final int PUSH_NORMAL = 0;

    public static final int PUSH_XIAOMI = 1;

    //新的消息中心
    public static final int PUSH_NEW_CENTER = 2;

    /**
     * @param context
     * @param skipType   跳转类型
     * @param payload    跳转协议
     * @param statremark
     * @param pushSign
     */
    public static void pushSkip(Context context, String skipType, String payload, String statremark, String pushSign, boolean isSysPushOpen) {
        // Only a closed system push changes the marker. When push is open, the bundle receives
        // whatever value the static already holds.
        if (!isSysPushOpen) {
            SchemeIntentHelper.pushService = "no_push";
        }
        pushSkip(context, skipType, payload, PUSH_NEW_CENTER, statremark, pushSign);
        // The reset runs after routing returns, so the next push starts from the default marker
        // unless its caller changes it again.
        SchemeIntentHelper.pushService = "pushSertvice";
    }

    /**
     * @param context
     * @param skipType   跳转类型
     * @param payload    跳转协议
     * @param pushTpy   小米类型
     * @param statremark
     * @param pushSign
     */
    public static void pushSkip(Context context, String skipType, String payload, int pushTpy, String statremark, String pushSign) {
        // The bundle carries a single extra, the current pushService value. pushSign is handed to
        // SchemeRouter.open as its own argument, and the boolean true is forwarded as given.
        Bundle bundle = new Bundle();
        bundle.putString(SchemeIntentHelper.pushSign, SchemeIntentHelper.pushService);
        SchemeRouter.open(context, payload, bundle, pushSign, true);
        return;
    }


    private static void pushFeedback(Context context, String payload, String statremark, String pushSign) {
        try {
            Class pushDecouplingUtilClass = Class.forName("com.cyroza.ecmall.pushmanager.PushDecouplingUtils");
            Method method = pushDecouplingUtilClass.getMethod("pushFeedback", new Class[]{Context.class, String.class, String.class, String.class});
            method.invoke(null, new Object[]{context, payload, statremark, pushSign});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
