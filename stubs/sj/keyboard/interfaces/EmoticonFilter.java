/*
 * Stand-in for the emoticon keyboard library's text filter (no registry serves the library): the
 * members that the chat's emotion filter calls.
 */
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Turns the emoticon tags of an input's text into pictures as the text changes.
 */
public abstract class EmoticonFilter {

    /** Called with the input's new text after lengthAfter characters were put in at start. */
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    /** The drawable of a resource id, or null where there is none. */
    public static Drawable getDrawable(Context context, int resId) {
        if (resId <= 0) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
