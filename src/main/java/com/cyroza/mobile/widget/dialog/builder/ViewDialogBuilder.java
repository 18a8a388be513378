package com.cyroza.mobile.widget.dialog.builder;

import android.content.Context;
import android.view.View;

/**
 * A dialog that shows a given view, sized to a share of the screen's width.
 */
public class ViewDialogBuilder extends DialogBuilder {
    public ViewDialogBuilder(Context context) {
        super(context);
        showTitle = false;
    }

    @Override
    public ViewDialogBuilder setContentView(View view) {
        super.setContentView(view);
        return this;
    }

    public ViewDialogBuilder setSizeRatio(float ratio) {
        setWidthRatio(ratio);
        return this;
    }
}
