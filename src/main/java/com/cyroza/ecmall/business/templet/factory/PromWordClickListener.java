/*
 * Turns a tap on a rotating promo-word switcher into a typed callback: on click it reads the
 * switcher's current index, casts that element of the stored list to PromsBean and passes it with
 * the tapped view to the callback, then reports the click to the analytics tracker.
 */
package com.cyroza.ecmall.business.templet.factory;

import android.view.View;

import com.cyroza.ecmall.business.templet.bean.PromsBean;
import com.cyroza.ecmall.business.templet.listener.PromWordOnClickListener;
import com.cyroza.ecmall.business.templet.view.FlipperTextSwitcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

final class PromWordClickListener implements View.OnClickListener {
    final PromWordOnClickListener promWordOnClickListener;
    final List promWords;
    final FlipperTextSwitcher textSwitcher;

    PromWordClickListener(PromWordOnClickListener promwordOnClickListener, List list,
            FlipperTextSwitcher textswitcher) {
        promWordOnClickListener = promwordOnClickListener;
        promWords = list;
        textSwitcher = textswitcher;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A null callback skips the lookup, but the click is still tracked.
        if (promWordOnClickListener != null)
            promWordOnClickListener.onPromWordClick((PromsBean) promWords
                    .get(textSwitcher.getCurrentPosition()), view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
