/*
 * A SpannableStringBuilder whose appends can be chained and attach spans only to the text just
 * added. Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span's edges does not
 * join the span.
 */
package cn.cyroza.staff.buss.order.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    public interface GetSpan {
        Object getSpan();
    }

    private int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(final CharSequence text, final Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    public Spanny(final CharSequence text, final Object... whats) {
        super(text);

        // Each span object in the list covers the whole initial text.
        for (final Object what : whats) {
            applySpan(what, 0, length());
        }
    }

    public Spanny appendWithSpans(final CharSequence text, final Object... whats) {
        append(text);

        for (final Object what : whats) {
            // The appended range is the last text.length() characters, so appending "cde" to "ab"
            // styles positions 2 to 5.
            applySpan(what, this.length() - text.length(), this.length());
        }

        return this;
    }

    public Spanny appendWithSpan(final CharSequence text, final Object what) {
        append(text);
        applySpan(what, this.length() - text.length(), this.length());

        return this;
    }

    @Override
    public Spanny append(final CharSequence text) {
        super.append(text);
        return this;
    }

    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, flags);
    }
}
