/*
 * Wraps click handling so that taps closer than one second apart are ignored, and subclasses get
 * only the accepted clicks through oneClick; every click is still reported to the Sensors
 * analytics tracker.
 */
package com.cyroza.photo.photobuy.ui.widget;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AbstractOneClickListener implements View.OnClickListener {
    private static final int CLICK_INTERVAL = 1000;
    private long time = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Any click, accepted or not, resets time, so steady taps stay blocked until there is a
        // full one-second pause. For example, taps at 0, 600, 1400 and 2500 ms fire at 0 and 2500
        // only.
        if (currentTimeMillis - time > CLICK_INTERVAL) {
            time = currentTimeMillis;
            oneClick(v);
        } else {
            time = currentTimeMillis;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void oneClick(View v);
}
