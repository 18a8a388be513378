/*
 * Callback with one no-argument method, invoked when a dialog is dismissed.
 */
package com.cyroza.ecmall.business.login.listener;

public interface DialogDismissListener {
    void onDialogDismiss();
}
