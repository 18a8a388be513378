/*
 * Sends two kinds of click events to the shared AnalyticsTracker, each a small map of named
 * properties. View clicks carry only the values that are present and need a view to attach to.
 * Consult clicks always carry the full set of consult fields and are reported against an Activity.
 */
package com.cyroza.im.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class ChatAnalyticsUtils {

    /**
     * Adds module_id and scheme only when they are non-empty, so the map may be empty. No event is
     * sent at all when view is null.
     */
    public static void trackViewClick(View view, String moduleId, String scheme) {
        Map<String, Object> views = new HashMap<>(8);
        if (!TextUtils.isEmpty(moduleId)) {
            views.put("module_id", moduleId);
        }
        if (!TextUtils.isEmpty(scheme)) {
            views.put("scheme", scheme);
        }
        if (null != view) {
            AnalyticsTracker.getInstance().trackViewEvent(view, views);
        }
    }


    public static void trackConsultClick(Context context, String consultType, String sellerId, String ologId, String orderId, String employId, String categoryId, String currentCommandCode) {
        Map<String, Object> views = new HashMap<>(8);
        // consult_action is always "1". The remaining values are put as given, even when null or
        // empty.
        views.put("consult_action", "1");
        views.put("consult_type", consultType);
        views.put("shop_id", sellerId);
        views.put("sku_id", ologId);
        views.put("order_id", orderId);
        views.put("employee_id", employId);
        views.put("category_id", categoryId);
        views.put("im_id", currentCommandCode);
        // The context must be an Activity, or this cast throws ClassCastException.
        AnalyticsTracker.getInstance().trackActivityEvent((Activity) context, "Consult", views);
    }
}
