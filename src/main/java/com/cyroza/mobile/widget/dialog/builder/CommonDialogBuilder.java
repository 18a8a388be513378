package com.cyroza.mobile.widget.dialog.builder;

import android.content.Context;

/**
 * The common message dialog (see DialogBuilder).
 */
public class CommonDialogBuilder extends DialogBuilder {
    public CommonDialogBuilder(Context context) {
        super(context);
    }
}
