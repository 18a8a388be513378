package com.cyroza.ecmall.zhibobus.liveroom.tracking;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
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

    // the audience pages' state and clicks, as the live room reports them

    void setLiving(boolean living);

    void setPlaying(boolean playing);

    void setWindowOpen(boolean open);

    void setExplainPlaying(boolean playing);

    void setAudienceEnabled(boolean enabled);

    void setAudienceVisible(boolean visible);

    /** Whether the room offers gifts. */
    boolean isGiftEnabled();

    void trackClick(View view, HashMap<String, Object> properties);
}
