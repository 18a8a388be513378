package com.cyroza.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyroza.ecmall.core.util.view.DialogUtils;

/**
 * A dialog of items to choose one from, without a close button: the app's items dialog.
 */
public class DialogHelper {

    public static Dialog showItemsDialog(Context context, String title, String[] items, int itemIndex,
                                         DialogInterface.OnClickListener itemListener) {
        return DialogUtils.showItemsDialog(context, title, items, itemIndex, itemListener, false, null);
    }
}
