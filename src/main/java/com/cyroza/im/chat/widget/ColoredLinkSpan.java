/*
 * Clickable text span that draws its text in a fixed blue with no underline and, when tapped, only
 * reports the click to the analytics tracker.
 */
package com.cyroza.im.chat.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ColoredLinkSpan extends ClickableSpan {
    public ColoredLinkSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link styling is applied first, so the color and underline settings after it
        // override that default.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#308ef6"));
        ds.setUnderlineText(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }
}
