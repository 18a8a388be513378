/*
 * A ForegroundColorSpan subtype with no added behaviour, used to colour the masked number.
 */
package com.cyroza.ecmall.business.login.riskcontrol.widget;

import android.text.style.ForegroundColorSpan;

public class MobileProtectedSpan extends ForegroundColorSpan {
    public MobileProtectedSpan(int color) {
        super(color);
    }
}
