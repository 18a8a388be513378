/*
 * Loading dialog on BaseDialog2 with the loading dialog style, whose show(String) sets the message
 * and then displays it.
 */
package com.cyroza.ecmall.core.common.view;

import android.content.Context;

import com.cyroza.ecmall.theme.dialog.BaseDialog2;
import com.cyroza.ecmall.widget.R;

public class LoadingDialog2 extends BaseDialog2 {

    public LoadingDialog2(Context context) {
        super(context, R.style.gtheme_Style_Dialog_Loading);
    }

    @Override
    public void show(String message) {
        // Any exception from setting the message or showing is caught and dropped, so a failed
        // show leaves no visible trace.
        try {
            setMessage(message);
            show();
        } catch (Exception e) {

        }
    }

}
