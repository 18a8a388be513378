/*
 * Builds a dialog with a progress spinner and, when a message is set, a line of text below it. The
 * setters return the builder so calls can chain, and create reads the values that are set at the
 * moment it is called.
 */
package com.cyroza.bus.poster.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 生成海报时的加载框：转圈加一行文字
 */
public class LoadingDialogBuilder {

    private final Context context;
    /**
     * True by default, so the back key dismisses the dialog unless the caller turns this off.
     */
    private boolean cancelable = true;
    private String message;

    public LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public LoadingDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels, e.g. a density of 3 gives 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        // A null or empty message adds no TextView, so only the spinner shows.
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            content.addView(text);
        }
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
