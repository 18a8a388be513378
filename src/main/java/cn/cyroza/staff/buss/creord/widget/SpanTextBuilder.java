package cn.cyroza.staff.buss.creord.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a text of plain and styled pieces: appendSpan adds a piece carrying the given spans.
 */
public class SpanTextBuilder extends SpannableStringBuilder {

    public SpanTextBuilder(CharSequence text) {
        super(text == null ? "" : text);
    }

    public SpanTextBuilder appendSpan(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @Override
    public SpanTextBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }
}
