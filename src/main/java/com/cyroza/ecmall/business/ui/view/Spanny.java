/*
 * Extends SpannableStringBuilder so that the constructors can attach spans over the whole initial
 * text, and append returns Spanny so calls can be chained. Each span goes through applySpan with
 * the flags field, which is exclusive on both ends, so text appended later at a span's edge is not
 * covered by it.
 */
package com.cyroza.ecmall.business.ui.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder-replacement which allows appending and organizing spans more easily.
 */
public class Spanny extends SpannableStringBuilder {

    private int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        applySpan(what, 0, text.length());
    }

    /**
     * Each span object is applied across the full text; a call with a single span argument
     * resolves to the one-object constructor above instead.
     */
    public Spanny(CharSequence text, Object... aWhat) {
        super(text);
        for (Object what : aWhat) {
            applySpan(what, 0, length());
        }
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    // ---------------- SPANS ----------------

    private void applySpan(Object what, int start, int end) {
        setSpan(what, start, end, flags);
    }


    // ---------------- INTERFACES ----------------

    public interface GetSpan {
        public Object getSpan();
    }
}
