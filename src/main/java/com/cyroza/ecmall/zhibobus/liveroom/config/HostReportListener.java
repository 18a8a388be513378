/*
 * Events and exposures go to the tracker that GZhiboBusConfig holds as its audience config. It is
 * looked up on each call, and the report is dropped while none is set. The page and switch
 * callbacks only record their latest flag in public fields for other code to read.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import android.content.Context;
import android.view.View;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.tracking.Tracker;

import java.util.Map;

/**
 * The live room's reports, handed to the host's tracker; the page and switch states are kept.
 */
public class HostReportListener implements ReportListener {
    public boolean pageShown;
    public boolean switchOn;

    private Tracker tracker() {
        return GZhiboBusConfig.getInstance().getAudienceConfig();
    }

    @Override
    public void reportEvent(Context context, String eventId, Map params) {
        if (tracker() != null) {
            tracker().trackEvent(context, eventId, params);
        }
    }

    @Override
    public void reportExposure(View view, Map params) {
        if (tracker() != null) {
            tracker().trackView(view, params);
        }
    }

    @Override
    public void onPageState(boolean appear) {
        // Only the most recent value is kept; an earlier appear or disappear is overwritten.
        pageShown = appear;
    }

    @Override
    public void onSwitch(boolean actionCode) {
        switchOn = actionCode;
    }
}
