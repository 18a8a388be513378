package cn.com.cyroza.dalmevan.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Fits a spanned text into a text view's max width, ending it with an ellipsis when it is longer;
 * the spans (emoticons) are kept.
 */
public class SpanEllipsizeEndHelper {

    public static CharSequence matchMaxWidth(CharSequence text, TextView textView) {
        int maxWidth = textView.getMaxWidth();
        if (text == null || maxWidth <= 0 || maxWidth == Integer.MAX_VALUE) {
            return text;
        }
        return TextUtils.ellipsize(text, textView.getPaint(), maxWidth, TextUtils.TruncateAt.END);
    }
}
