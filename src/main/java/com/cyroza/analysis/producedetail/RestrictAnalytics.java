/*
 * Sends one analytics event named Restrict through the shared AnalyticsTracker instance, carrying
 * the consult type, restrict id and result as three string properties.
 */
package com.cyroza.analysis.producedetail;

import android.app.Activity;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Restrict 埋点上报
 */
public class RestrictAnalytics {
    public static void trackRestrict(Activity activity, String consultType, String restrictId, String result) {
        // A capacity of 8 holds the three entries without the map resizing.
        Map<String, Object> map = new HashMap<>(8);
        map.put("consult_type", consultType);
        map.put("restrict_id", restrictId);
        map.put("result", result);
        AnalyticsTracker.getInstance().track(activity, "Restrict", map);
    }

}
