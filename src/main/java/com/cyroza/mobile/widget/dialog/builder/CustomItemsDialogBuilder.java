/*
 * Chained setters only record a view and window settings. Each create() then builds a fresh Dialog
 * in the di_dialog_common_style theme from them, so one builder can make several dialogs with the
 * same settings. create() needs setCustomView or setContentView to have been called first.
 */
package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.mobile.widget.dialog.R;

/**
 * A dialog that shows a view of the caller's at the bottom of the screen, full width: its height a
 * share of the screen's (setHeightCoefficient), or the view's own when no share is set.
 */
public class CustomItemsDialogBuilder {
    private final Context context;
    private View contentView;
    /**
     * A value of 0 or less keeps the window at the view's own height.
     */
    private float heightCoefficient;
    /**
     * A value of 1 is the full screen width.
     */
    private float widthScale = 1f;
    /**
     * A negative value leaves the theme's dimming behind the window as it is.
     */
    private float dimAmount = -1f;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public CustomItemsDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomItemsDialogBuilder setCustomView(View view) {
        this.contentView = view;
        return this;
    }

    public CustomItemsDialogBuilder setContentView(View view) {
        return setCustomView(view);
    }

    public CustomItemsDialogBuilder setHeightCoefficient(float coefficient) {
        this.heightCoefficient = coefficient;
        return this;
    }

    public CustomItemsDialogBuilder setWidthScale(float scale) {
        this.widthScale = scale;
        return this;
    }

    public CustomItemsDialogBuilder setDimAmount(float amount) {
        this.dimAmount = amount;
        return this;
    }

    public CustomItemsDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomItemsDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context, R.style.di_dialog_common_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view can sit in only one parent, so a view shown by an earlier dialog is taken out of
        // that window before it is added here.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        // Touching outside closes the dialog only when the dialog can be cancelled at all.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = (int) (screenWidth * widthScale);
            // On a 2000-pixel-high screen, a coefficient of 0.4 makes the window 800 pixels tall.
            params.height = heightCoefficient > 0 ? (int) (screenHeight * heightCoefficient) : WindowManager.LayoutParams.WRAP_CONTENT;
            if (dimAmount >= 0) {
                params.dimAmount = dimAmount;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setAttributes(params);
        }
        return dialog;
    }
}
