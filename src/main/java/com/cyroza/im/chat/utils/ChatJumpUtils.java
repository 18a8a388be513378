/*
 * Opens web pages through the jumper held by ConfigRegistry. Each page URL is built by appending a
 * page name and query parameters to ServerUrls.laigouUrl. No parameter value is encoded or checked
 * before it is joined into the URL.
 */
package com.cyroza.im.chat.utils;

import android.content.Context;

import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.common.config.CommonConfig;
import com.google.gson.JsonObject;

public class ChatJumpUtils {

    public static void jumpToCustomerProfile(Context ctx, String userId) {
        // userId is appended raw as the last query parameter.
        ConfigRegistry.getInstance().getJumper().jump(ctx, ServerUrls.laigouUrl + "tklb_customer_profile.html?noNotice=true&currentMissionWay=2&userId=" + userId);
    }

    public static void jumpToOrderSearch(Context ctx, String orderId) {
        // When the common config value videoUserType equals "15", no page opens. A toast instead
        // tells the user to view the order in the ERM system.
        if ("15".equals(CommonConfig.getValue(String.class, "videoUserType"))) {
            ToastUtils.showText("请到ERM系统查看订单");
        } else {
            ConfigRegistry.getInstance().getJumper().jump(ctx, ServerUrls.laigouUrl + "lg_order_searchresult.html?queryType=2&searchType=2&source=im&searchNum=" + orderId);
        }
    }

    public static void jumpToEmployeeCoupon(Context ctx, String uid, String groupId, String appId) {
        // The three ids are packed into one JSON object and put inline as the allParams parameter.
        // For example uid "u1", groupId "g1" and appId "a1" give
        // allParams={"uid":"u1","groupId":"g1","appId":"a1"}.
        JsonObject json = new JsonObject();
        json.addProperty("uid", uid);
        json.addProperty("groupId", groupId);
        json.addProperty("appId", appId);
        String jsonUrl = String.format("%semployee_coupon.html?allParams=%s", ServerUrls.laigouUrl, json.toString());
        ConfigRegistry.getInstance().getJumper().jump(ctx, jsonUrl);
    }

}
