/*
 * Shows or hides a count bubble on a TextView, based on a count string, and picks a wider
 * background for multi-character text.
 */
package cn.cyroza.staff.buss.mine.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.account.R;

public class BadgeViewHelper {
    public static void setBadgeCount(TextView tipView, String count) {
        if (tipView == null) {
            return;
        }
        if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
            tipView.setVisibility(View.VISIBLE);
            // Decided by string length, not numeric value: "5" shows 5 on the single-figure
            // background, "42" shows 42 on the double-figure one, and "150" shows 99 on the
            // double-figure one. "0", "" or null hides the bubble.
            if (count.length() > 2) {
                tipView.setText("99");
            } else {
                tipView.setText(count);
            }
            if (count.length() > 1) {
                tipView.setBackgroundResource(R.drawable.ac_bg_mine_order_bubble_double_figure);
            } else {
                tipView.setBackgroundResource(R.drawable.ac_bg_mine_order_bubble_single_figure);
            }
        } else {
            tipView.setVisibility(View.GONE);
        }
    }
}
