/*
 * Static helpers that show a view or TextView when it has content and set it GONE when it is
 * empty, doing nothing for a null view.
 */
package com.cyroza.im.conversationlist.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 消息卡片上的可选内容：没有内容的文字隐藏，有内容的显示
 */
public class ViewVisibilityHelper {

    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** 文字为空时隐藏，否则显示这段文字 */
    public static boolean setTextOrHide(TextView textView, CharSequence text) {
        if (textView == null) {
            return false;
        }
        setViewVisible(textView, !TextUtils.isEmpty(text));
        textView.setText(text);
        // The return value tells whether the text was shown.
        return !TextUtils.isEmpty(text);
    }

    /** 文字为空时隐藏，否则按 format（含一个 %s）显示 */
    public static void setTextWithFormat(TextView textView, String text, String format) {
        // Empty text skips formatting, so format is never applied to null; format "(%s)" with text
        // "3" shows "(3)".
        setTextOrHide(textView, TextUtils.isEmpty(text) ? text : String.format(format, text));
    }
}
