/*
 * A SpannableStringBuilder whose append overloads return the Spanny, so calls can be chained. Each
 * span-taking method records the length before appending. Its spans then cover from that point to
 * the new end, which is exactly the appended text.
 */
package cn.cyroza.staff.buss.creord.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * SpannableStringBuilder with chainable appends; a span given with an appended text covers just
 * that text (SPAN_EXCLUSIVE_EXCLUSIVE).
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny append(CharSequence text, Object what) {
        int start = length();
        // Dispatches to the overriding append below, which returns this Spanny.
        append(text);
        setSpan(what, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public Spanny appendWithSpans(CharSequence text, Object... spans) {
        int start = length();
        append(text);
        // Each span object marks one range only; passing the same object twice leaves it on that
        // same range.
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
