/*
 * Renders a price string into a TextView with mixed sizes: the currency symbol and the part from
 * the first "." onward use a small fixed size, and the remaining digits use a larger size.
 * setPriceText chooses the sizes, shrinking the main size through fitTextSize so the text fits a
 * third of the screen width when asked for more than 22 sp, and then applies AbsoluteSizeSpans.
 */
package com.cyroza.bus.share.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.sharebus.R;

public class PriceTextHelper {
    /**
     * @param context
     * @param textView
     * @param text
     * @param textSpSize 初始字体大小，大于22时按单元格宽度自动调整
     * @param fixedSpSize 符号及小数部分使用的固定大小
     */
    public static void setPriceText(Context context, TextView textView, String text, int textSpSize, int fixedSpSize) {
        // Empty text hides the view but keeps its layout space, and leaves whatever text it showed
        // before.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
            return;
        }
        // The integer division happens before the float conversion, so a 1080 px wide screen gives
        // a 360 px cell.
        float cellWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        String symbolStr;
        boolean containsFlag = false;
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        int realTextSize;


        // realTextSize is in pixels: fixedSpSize times the scaled density, e.g. 11 sp at density
        // 3.0 gives 33 px; with no fixed size a dimension resource is used.
        if (fixedSpSize > 0) {
            realTextSize = (int) (fixedSpSize * density);
        } else
            realTextSize = (int) (context.getResources().getDimension(R.dimen.share_card_mini_card_text_size));

        symbolStr = "¥";
        // The full-width symbol is tried only when the narrow one is absent; symbolStr is used
        // only by fitTextSize's placeholder check.
        containsFlag = text.contains("¥") && (text.indexOf("¥") != -1) && (text.indexOf("¥") < text.length());

        if (!containsFlag) {
            symbolStr = "￥";
            containsFlag = text.contains("￥") && (text.indexOf("￥") != -1) && (text.indexOf("￥") < text.length());
        }
        // Only sizes above 22 sp are fitted to the cell, and the result is then raised to at least
        // 15 sp, so the 11 sp asked for by ProductMiniProgramViewUtil shows at 15 sp.
        int textSizeInSp = (textSpSize > 22) ? fitTextSize(textView, text, textSpSize, cellWidth, symbolStr) : textSpSize;
        if (textSizeInSp <= 15)
            textSizeInSp = 15;

        Spannable span = new SpannableString(text);

        // Text before the first "." gets the main size, and the dot and decimals get realTextSize.
        // A leading symbol also gets realTextSize. E.g. "¥99.50" shows "99" large and "¥", ".50" small.
        if ((!(TextUtils.isEmpty(text))) && text.contains(".") && (text.indexOf(".") != -1) && (text.indexOf(".") < text.length())) {  //替换小数后面部分字体大小
            int index=text.indexOf(".");
            if (containsFlag) {
                span.setSpan(new AbsoluteSizeSpan(realTextSize),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            span.setSpan(new AbsoluteSizeSpan((int) (textSizeInSp * density)), containsFlag ? 1 : 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(realTextSize), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (containsFlag) {
                span.setSpan(new AbsoluteSizeSpan(realTextSize),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            span.setSpan(new AbsoluteSizeSpan((int) (textSizeInSp * density)), containsFlag ? 1 : 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);

    }

    /**
     * @param textView
     * @param textViewText
     * @param initTestSpSize
     * @param cellWidth
     */
    private static int fitTextSize(TextView textView, String textViewText, int initTestSpSize, float cellWidth, String symbolStr) {
        // With no view, no text or no cell width it returns 25 sp without measuring.
        if (textView == null || TextUtils.isEmpty(textViewText) || cellWidth <= 0)
            return 25;
        // Setting the size on the view also updates its Paint, so each measureText call measures
        // at the size just set.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, initTestSpSize);
        int tvWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        Paint paint = textView.getPaint();
        float lbTextWidth = paint.measureText(textViewText);

        int resultSize = initTestSpSize;

        // Shrinking happens only when the text is wider than both the view's inner width and the
        // cell; before layout the view width is 0, so only the cell test decides. E.g. text
        // measuring 400 px at 30 sp against a 360 px cell steps down 29, 28 and so on until it
        // fits.
        if ((lbTextWidth - tvWidth > 0 && lbTextWidth > cellWidth)) { //预览文字大于预览区域进行测量替换

            // If no size fits, the loop ends at 0 and setPriceText lifts the result to 15.
            for (; resultSize > 0; resultSize--) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, resultSize);
                float viewTextWidth = paint.measureText(textViewText);
                if (viewTextWidth <= cellWidth) {
                    break;
                }
            }
        } else {
            // The placeholder text, alone or after the symbol, gets 20 sp when it did not need
            // shrinking.
            if ("敬请期待".equalsIgnoreCase(textViewText) || String.format("%s%s", symbolStr, "敬请期待").equalsIgnoreCase(textViewText))
                resultSize = 20;
        }
        return resultSize;
    }
}
