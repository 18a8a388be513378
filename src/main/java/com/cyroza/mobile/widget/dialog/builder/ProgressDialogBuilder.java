package com.cyroza.mobile.widget.dialog.builder;

import android.content.Context;

/**
 * A dialog with a spinning progress and the message (see LoadingDialogBuilder).
 */
public class ProgressDialogBuilder extends LoadingDialogBuilder {
    public ProgressDialogBuilder(Context context) {
        super(context);
    }
}
