/*
 * Shows a price string in a TextView with mixed text sizes. A leading currency symbol (half-width
 * ¥, else full-width ￥) and any decimal part use the unit size, and the rest uses the main size.
 * When the main size exceeds 22 sp, fitTextSize may replace it, shrinking one sp at a time until
 * the text fits a third of the screen width.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.zhibobus.R;

/**
 * 设置商品价格
 */

public class PriceTextHelper {
    /**
     * 设置价格
     * @param priceTv view
     * @param price 价格
     * @param maxSize  价格字号，大于22时根据限定宽度动态调整
     *
     * @param unitDimen 单位尺寸 也就是符号¥的字体，如果<=0，则用默认的zb_dimen_price_size_unit
     */
    public static void setPriceText(Context context, TextView priceTv, String price, int maxSize, int unitDimen) {

        if (TextUtils.isEmpty(price)) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            priceTv.setVisibility(View.INVISIBLE);
            return;
        }

        priceTv.setVisibility(View.VISIBLE);

        // 价格最大显示宽度为屏幕宽度的三分之一
        float areaWidth = context.getResources().getDisplayMetrics().widthPixels / 3;

        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // unitDimen is taken in sp and scaled, e.g. 12 with scaledDensity 3 gives 36 px; the
        // fallback dimension resource is already in pixels.
        int unitSize =(int) (unitDimen > 0? unitDimen * density: context.getResources().getDimension(R.dimen.zb_dimen_price_size_unit));

        boolean unitLeftPrice = false;
        String unit = "¥";
        if (price.contains(unit) && price.indexOf(unit) != -1 && price.indexOf(unit) < price.length()) {
            unitLeftPrice = true;
        }
        // 未找到时再尝试全角符号
        if (!unitLeftPrice) {
            // If neither symbol occurs, unit stays the full-width one and is used only by the
            // placeholder check in fitTextSize.
            unit = "￥";
            if (price.contains(unit) && price.indexOf(unit) != -1 && price.indexOf(unit) < price.length()) {
                unitLeftPrice = true;
            }
        }

        if (maxSize > 22) {
            // 需要动态调整商品价格字体大小
            maxSize = fitTextSize(priceTv, price, maxSize, areaWidth, unit);
        }

        SpannableString span = new SpannableString(price);
        if (!TextUtils.isEmpty(price) && price.contains(".") && price.indexOf(".") != -1 && price.indexOf(".") < price.length()) {
            int decIndex = price.indexOf(".");
            int unitLeftStart = 0;
            if (unitLeftPrice) {
                // 前置单位符号使用单位字号
                unitLeftStart = price.indexOf(unit) + 1;
                // The unit span runs from 0 to just past the symbol, so any text before the symbol
                // also gets the unit size.
                span.setSpan(new AbsoluteSizeSpan(unitSize), 0, unitLeftStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Example: ¥12.50 with maxSize 20 and density 3 gives ¥ at unitSize, 12 at 60 px and
            // .50 at unitSize.
            span.setSpan(new AbsoluteSizeSpan((int) (maxSize * density)), unitLeftStart, decIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(unitSize), decIndex, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int unitLeftStart = 0;
            if (unitLeftPrice) {
                // 前置单位符号使用单位字号
                unitLeftStart = price.indexOf(unit) + 1;
                span.setSpan(new AbsoluteSizeSpan(unitSize), 0, unitLeftStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            span.setSpan(new AbsoluteSizeSpan((int) (maxSize * density)), unitLeftStart, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        priceTv.setText(span);
    }

    /**
     * 根据最大宽度动态计算字体大小
     */
    private static int fitTextSize(TextView textView, String text, int pixel, float maxWidth, String unit) {
        if (textView == null || TextUtils.isEmpty(text) || maxWidth <= 0) {
            return 25;
        }

        // Setting the size on the view also resizes its Paint, so measureText below reflects each
        // trial size; the view keeps the last size tried.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixel);
        int textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        Paint textPaint = textView.getPaint();
        float textWidthPaint = textPaint.measureText(text);
        // Before layout, getWidth() is 0, so any visible text passes the first test and maxWidth
        // alone decides whether to shrink.
        if (textWidthPaint - textWidth > 0.0 && textWidthPaint > maxWidth) {
            for (; pixel > 0; pixel--) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pixel);
                textWidthPaint = textPaint.measureText(text);
                if (textWidthPaint <= maxWidth) {
                    return pixel;
                }
            }
        } else {
            // The fixed text 敬请期待, alone or after the unit symbol, gets size 27 when no shrinking
            // was needed.
            if ("敬请期待".equalsIgnoreCase(text) || String.format("%s%s", unit, "敬请期待").equalsIgnoreCase(text)) {
                return 27;
            }
        }
        return pixel;
    }
}
