/*
 * Does the same as ActionClickListener: it turns a view click into an ActionListener callback and
 * then sends a Sensors click-tracking event for the view.
 */
package com.cyroza.im.base.view.titlebar;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ActionClickListenerAlt implements  View.OnClickListener {
     final TitleBar2 titleBar;
     final ActionListener listener;

    ActionClickListenerAlt(TitleBar2 titleBar, ActionListener listener) {
        this.titleBar = titleBar;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
            // The listener must not be null, because onClick calls it without a check.
            this.listener.onClick();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
}
