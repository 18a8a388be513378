package com.cyroza.friend.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * Set text, if text is empty, hide the view.
     * @return false if text is empty, otherwise true.
     */
    public static boolean setTextOrHide(TextView tv, String text) {
        return setFormattedTextOrHide(tv, text, null);
    }

    /**
     * Set text, if text is empty, hide the view.
     * 使用formatTemplate来格式化text
     * @return false if text is empty, otherwise true.
     */
    public static boolean setFormattedTextOrHide(TextView tv, String text, String formatTemplate) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(formatTemplate)) {
                text = String.format(formatTemplate, text);
            }
            tv.setText(text);
            return true;
        } else {
            tv.setVisibility(View.GONE);
            return false;
        }
    }
}
