package com.cyroza.im.chat.goodnum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title whose text size shrinks uniformly so that the text fits the view.
 */
public class AdaptableTextView extends TextView {

    public AdaptableTextView(Context context) {
        this(context, null);
    }

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoSizeTextTypeWithDefaults(AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
