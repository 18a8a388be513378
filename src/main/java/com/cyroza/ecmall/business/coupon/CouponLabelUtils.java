package com.cyroza.ecmall.business.coupon;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A coupon's type label in the coupon lists: a red-packet ticket (ticketType "0") in red, any other
 * coupon in blue, white text on both.
 */
public class CouponLabelUtils {

    public static void bindTicketType(Context context, String ticketType, TextView label) {
        if (label == null) {
            return;
        }
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor("0".equals(ticketType) ? Color.parseColor("#F20C59") : Color.parseColor("#3E7BF5"));
    }
}
