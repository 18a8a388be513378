/*
 * Stand-in for the emoticon keyboard library's emoticon span (no registry serves the library).
 */
package sj.keyboard.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The picture of an emoticon over its tag in an input's text; its own type, so that a filter can
 * find and drop the spans it set.
 */
public class EmoticonSpan extends ImageSpan {

    public EmoticonSpan(Drawable drawable) {
        super(drawable);
    }
}
