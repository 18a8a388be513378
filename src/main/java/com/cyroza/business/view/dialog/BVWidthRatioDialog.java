/*
 * A centred dialog that wraps a caller-supplied view and fixes its width at 80% of the screen
 * width from BVScreenUtils. The content and width are applied in the constructor, so the dialog is
 * sized before show is called.
 */
package com.cyroza.business.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyroza.business.view.R;
import com.cyroza.business.view.utils.BVScreenUtils;

public class BVWidthRatioDialog extends Dialog {

    private Context context;//上下文

    private final float widthRatio = 0.8f;//宽度比例

    public BVWidthRatioDialog(Activity context, View dialogView) {
        super(context, R.style.bv_dialog_style);
        this.context = context;
        setDialogView(dialogView);
    }

    private void setDialogView(View dialogView) {
        setContentView(dialogView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);//显示在中心
        }

        applyWidthRatio();
    }

    private void applyWidthRatio() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Example: a 1080 px wide screen gives 1080 × 0.8 = 864 px; the int cast truncates any
            // fraction.
            layoutParams.width = (int) (BVScreenUtils.getScreenWidth(context) * widthRatio);
            getWindow().setAttributes(layoutParams);
        }
    }
}
