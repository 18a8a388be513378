/*
 * Adapts an ActionListener to a view click listener. Each click runs the listener first and then
 * reports the click to the Sensors analytics helper, so the report is skipped if the listener
 * throws.
 */
package com.cyroza.im.base.view.titlebar;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActionClickListener implements  View.OnClickListener {
     final TitleBar2 titleBar;
     final ActionListener listener;

    ActionClickListener(TitleBar2 titleBar, ActionListener listener) {
        this.titleBar = titleBar;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
            this.listener.onClick();

            // This runs after the listener, so a listener that throws stops the click from being
            // tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
}
