/*
 * Stand-in for the emoticon keyboard library's helpers (no registry serves the library): the
 * members that the chat's emotion filter calls.
 */
package sj.keyboard.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {

    /** The height of a line of the view's text, in pixels (an emoticon drawn as high as the text). */
    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }
}
