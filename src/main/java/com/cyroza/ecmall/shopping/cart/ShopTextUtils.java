/*
 * Breaks text into width-limited pieces measured with a Paint, and offers a findViewById with an
 * unchecked cast.
 */
package com.cyroza.ecmall.shopping.cart;

import android.graphics.Paint;
import android.view.View;

import java.util.Arrays;

public class ShopTextUtils {
    
    public static String[] splitByWidth(String text, Paint paint, int width) {
        float textWidth = paint.measureText(text);
        if (textWidth <= width) {
            return new String[] {text};

        }
        int start = 0, end = 1;
        int i = 0;
        // Only an estimate of the piece count; the array grows by one whenever it fills. Example
        // with 10-pixel characters, width 25 and "abcde": n is 2, the pieces "ab" and "cd" fill
        // it, the array grows to 3 and "e" ends it.
        int n = (int) Math.ceil(textWidth / width);
        int textLength = text.length();

        String[] strings = new String[n];
        while (start < textLength) {
            // A piece closes just before the first end past the limit, so the character that
            // overflowed starts the next piece.
            if (paint.measureText(text, start, end) > width) {//文本宽度超出控件宽度时
                // When one character alone is wider than the limit, it becomes its own piece so
                // the loop still advances.
                int cut = end - 1 > start ? end - 1 : end;
                strings[i] = text.substring(start, cut);
                i++;
                if (i == strings.length) strings = Arrays.copyOf(strings, i + 1);
                start = cut;

            }
            if (end == textLength) {//不足换行时
                strings[i] = text.substring(start, end);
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
