package com.cyroza.analysis.track;

import android.app.Activity;
import android.content.Context;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/** Analytics events of the shopping cart. */
public class CartAnalytics {

    /** An "AddToCart" event with the sku, the count and the page that added it. */
    public static void trackAddToCart(Context context, String skuId, int number, String pageType) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("sku_id", skuId);
        properties.put("number", number);
        properties.put("page_type", pageType);
        AnalyticsTracker.getInstance().trackEvent(context instanceof Activity ? (Activity) context : null,
                "AddToCart", properties);
    }
}
