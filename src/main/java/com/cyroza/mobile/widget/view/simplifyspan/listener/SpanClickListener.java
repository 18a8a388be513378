package com.cyroza.mobile.widget.view.simplifyspan.listener;

import android.widget.TextView;

/** A tap on a clickable text unit: the text view, the unit's text and the tag it was given. */
public interface SpanClickListener {
    void onClick(TextView tv, String content, String tag);
}
