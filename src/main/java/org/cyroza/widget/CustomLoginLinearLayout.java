package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells its listener when the soft keyboard shows or hides: the window's layout
 * shrinks when it shows (show true) and grows back when it hides.
 */
public class CustomLoginLinearLayout extends LinearLayout {
    private OnSizeChangedListenner listener;

    public CustomLoginLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(OnSizeChangedListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh != 0 && h != oldh) {
            listener.onSizeChange(h < oldh, w, h);
        }
    }

    public interface OnSizeChangedListenner {
        void onSizeChange(boolean show, int w, int h);
    }
}
