package com.cyroza.mobile.widget.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * The frame that TagFlowLayout puts around each tag that its adapter makes; it holds the tag's
 * checked state and hands it on to the tag as its selected state, for the tag's background and
 * text colour.
 */
public class TagView extends FrameLayout implements Checkable {
    private boolean isChecked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public void setChecked(boolean checked) {
        if (isChecked != checked) {
            isChecked = checked;
            // The tag duplicates this frame's drawable state (TagFlowLayout), so the frame is
            // selected itself; that hands the state on to the tag as well.
            setSelected(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }
}
