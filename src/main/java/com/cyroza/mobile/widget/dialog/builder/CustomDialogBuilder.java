package com.cyroza.mobile.widget.dialog.builder;

import android.content.Context;

/**
 * The dialog of a view of the caller's own (setContentView), without title or buttons of its own
 * unless set.
 */
public class CustomDialogBuilder extends DialogBuilder {

    public CustomDialogBuilder(Context context) {
        super(context);
        setShowTitle(false);
    }
}
