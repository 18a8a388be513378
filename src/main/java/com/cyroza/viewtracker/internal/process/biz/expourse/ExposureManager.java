package com.cyroza.viewtracker.internal.process.biz.expourse;

import android.view.View;
import android.view.ViewGroup;

import com.cyroza.viewtracker.internal.ui.TrackerFrameLayout;

import java.util.Map;

/**
 * Reports the views of a tracked page that are seen: on a trigger (0 the page shows again, 1 it
 * is hidden) the shown views with a tag are remembered in the page's last-visible map, and all are
 * forgotten when the page hides.
 */
public class ExposureManager {

    private static final ExposureManager INSTANCE = new ExposureManager();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    public void triggerExposure(int type, TrackerFrameLayout layout, Map<String, Object> commonInfo, Map<String, Object> lastVisibleViewMap) {
        if (type == 1) {
            lastVisibleViewMap.clear();
            return;
        }
        collect(layout, lastVisibleViewMap);
    }

    private void collect(View view, Map<String, Object> visible) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getTag() != null) {
            visible.put(String.valueOf(System.identityHashCode(view)), view.getTag());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), visible);
            }
        }
    }
}
