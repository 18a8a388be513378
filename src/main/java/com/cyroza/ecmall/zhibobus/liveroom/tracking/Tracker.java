package com.cyroza.ecmall.zhibobus.liveroom.tracking;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * GZhiboBusConfig casts getTracker to Retrofit for audience requests, and uses getTrackType as the
 * audience id.
 */
public interface Tracker {
    int getTrackType();

    void trackView(View v, Map param);

    void trackEvent(Context id, String action, Map param);

    void setEnabled(boolean flag);

    void setDebugMode(boolean flag);

    boolean isEnabled();

    String getPageName();

    Object getTracker();
}
