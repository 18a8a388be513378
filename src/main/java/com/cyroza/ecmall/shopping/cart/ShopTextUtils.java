package com.cyroza.ecmall.shopping.cart;

import android.graphics.Paint;
import android.view.View;

public class ShopTextUtils {
    
    /**
     * Splits text into pieces by measured pixel width. Text that already fits comes back as one
     * piece.
     */
    public static String[] splitByWidth(String text, Paint paint, int width) {
        float textWidth = paint.measureText(text);
        if (textWidth <= width) {
            return new String[] {text};

        }
        int start = 0, end = 1;
        int i = 0;
        // The slot count comes from the total width. For example, 250 px across 100 px gives 3
        // slots, and any unused slots stay null.
        int n = (int) Math.ceil(textWidth / width);
        int textLength = text.length();

        String[] strings = new String[n];
        while (start < textLength) {
            // A piece closes at the first end past the limit, so it includes the character that
            // overflowed.
            if (paint.measureText(text, start, end) > width) {//文本宽度超出控件宽度时
                strings[i] = (String) text.substring(start, end);
                i++;
                start = end;

            }
            if (end == textLength) {//不足换行时
                strings[i] = (String) text.substring(start, end);
                break;
            }
            end += 1;

        }
        return strings;

    }
    
    public static <T extends View> T findViewById(View rootView, int id) {
        return (T) rootView.findViewById(id);
    }
}
