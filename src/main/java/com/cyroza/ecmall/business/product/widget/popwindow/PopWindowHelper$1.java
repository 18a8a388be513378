/*
 * A click listener tied to one PopWindowHelper: any click calls that helper's dismissPopup, which
 * acts only when a popup exists and is showing, and then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.business.product.widget.popwindow;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PopWindowHelper$1 implements View.OnClickListener {
    final PopWindowHelper this$0;

    PopWindowHelper$1(PopWindowHelper helper) {
        this.this$0 = helper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.this$0.dismissPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
