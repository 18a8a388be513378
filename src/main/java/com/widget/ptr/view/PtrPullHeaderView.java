package com.widget.ptr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;

/** The header shown above a PtrRecyclerView while it is pulled down; it follows the pull's states. */
public abstract class PtrPullHeaderView extends FrameLayout implements PtrUIHandler {

    public PtrPullHeaderView(Context context) {
        super(context);
    }

    public PtrPullHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
