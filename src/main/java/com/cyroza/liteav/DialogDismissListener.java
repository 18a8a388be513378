/*
 * Dismiss listener that keeps a SuperPlayerDialogService reference; its onDismiss takes no action
 * when a dialog closes.
 */
package com.cyroza.liteav;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SuperPlayerDialogService service;

    DialogDismissListener(SuperPlayerDialogService service) {
        super();
        this.service = service;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
