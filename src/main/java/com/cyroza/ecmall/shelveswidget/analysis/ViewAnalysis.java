/*
 * Attaches analytics properties to a view through AnalyticsTracker: module id, page position and
 * scheme. Null or empty strings are stored as empty strings, and nothing is attached when the
 * target is null.
 */
package com.cyroza.ecmall.shelveswidget.analysis;

import android.text.TextUtils;
import android.view.View;

import com.cyroza.analysis.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class ViewAnalysis {

    public static void trackView(View target, String moduleId, String scheme, int page){
        Map<String, Object> properties = new HashMap<>(8);
        moduleId = TextUtils.isEmpty(moduleId) ? "" : moduleId;
        properties.put("module_id", moduleId);
        properties.put("position", page);
        //主题属性
        scheme = TextUtils.isEmpty(scheme) ? "" : scheme;
        properties.put("scheme", scheme);
        if (target != null) {
            AnalyticsTracker.getInstance().setViewProperties(target, properties);
        }
    }
}
