/*
 * Dialog button listener that closes whichever dialog was clicked, for any button, and then
 * reports that click to the Sensors Data auto-tracker.
 */
package com.cyroza.ecmall.shopping.shopcart;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final ShopGetGoodsAttributesHelper helper;

    DialogDismissClickListener(final ShopGetGoodsAttributesHelper helper) {
        this.helper = helper;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Tracking runs after dismiss, so the recorded event still carries the dialog and the
        // button index that were clicked.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
