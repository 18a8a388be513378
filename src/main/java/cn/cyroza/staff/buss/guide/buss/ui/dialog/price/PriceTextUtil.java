/*
 * Enlarges and bolds parts of a price string for a TextView. When the text contains ¥ or ￥, its
 * first character is set bold at textSize dp; when it also contains a dot, every character after
 * the first dot is set to textSize dp too.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.price;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * 文字富文本辅助显示类
 */
public class PriceTextUtil {
    public static void setPriceText(TextView textview, String text, int textSize) {
        // Null or empty text returns without touching the TextView, so its previous text remains.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!(text instanceof String)) {
            return;
        }
        //如果包含.且包含金额符号
        if (text.contains(".") && (text.contains("¥") || text.contains("￥"))) {
            int point = text.indexOf(".");
            Spannable spannable = new SpannableString(text);
            if (text.indexOf("¥") > -1) {
                // The styles cover index 0 to 1 wherever the symbol actually appears, so the
                // symbol is expected to be the first character.
                spannable.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (text.indexOf("￥") > -1) {
                spannable.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (point > -1) {
                // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end inherit the size.
                // Example: "¥12.50" with textSize 14 gives a bold 14 dp "¥", "12." at the
                // TextView's own size, and "50" at 14 dp.
                spannable.setSpan(new AbsoluteSizeSpan(textSize, true), point + 1, text.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textview.setText(spannable);
        } else {
            if (text.contains("¥") || text.contains("￥")) {
                Spannable spannable = new SpannableString(text);
                if (text.indexOf("¥") > -1) {
                    spannable.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (text.indexOf("￥") > -1) {
                    spannable.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textview.setText(spannable);
            } else {
                // Text without a currency sign is set plain, even if it contains a dot.
                textview.setText(text);
            }
        }
    }
}
