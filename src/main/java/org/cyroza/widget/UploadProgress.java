package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The progress of an upload, in percent: a horizontal bar.
 */
public class UploadProgress extends ProgressBar {

    public UploadProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }
}
