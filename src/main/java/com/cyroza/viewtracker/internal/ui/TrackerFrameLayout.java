package com.cyroza.viewtracker.internal.ui;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The frame that the view tracker puts round a page's content: it keeps the page's common report
 * fields and the views last reported as seen, so a view is reported again only after it was gone.
 */
public class TrackerFrameLayout extends FrameLayout {

    public Map<String, Object> commonInfo = new HashMap<>();

    private final Map<String, Object> lastVisibleViewMap = new HashMap<>();

    public TrackerFrameLayout(Context context) {
        super(context);
    }

    public Map<String, Object> getLastVisibleViewMap() {
        return lastVisibleViewMap;
    }
}
