/*
 * A Dialog whose only content is a spinning ProgressBar; touches outside it do not cancel it,
 * though the back key still can.
 */
package com.dornezo.gomepaybsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** 加载中：一个转圈的进度 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
