/*
 * Builds and immediately shows a centered alert dialog from a custom upgrade layout that is 270 dp
 * wide and wraps its content height. The constructor looks up the cancel button, upgrade button,
 * title and container views from the dialog's window. It wires the cancel button so a click
 * dismisses the dialog and then reports the click to the analytics helper.
 */
package com.cyroza.ecmall.business.gomecurrency.constant;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.business.R;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CurrencyUpgradeDialog {

    private Button cancelButton, upgradeButton;
    private TextView titleView;
    private LinearLayout dialogView;
    AlertDialog dialog;

    public CurrencyUpgradeDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // Requested before show(), because a window feature cannot be requested once the dialog's
        // content has been created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is shown before setContentView and the view lookups, because its window
        // content is set up during show and a layout set earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.currency_up_grade_dialog);
        window.setGravity(Gravity.CENTER);
        window.setLayout(DensityUtils2.dp2px(context, 270.0F), LayoutParams.WRAP_CONTENT);
        // Clearing this flag lets an input method appear for views in this custom content.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        cancelButton = (Button) window.findViewById(R.id.currency_cancel);
        upgradeButton = (Button) window.findViewById(R.id.currency_up_grade);
        titleView = (TextView) window.findViewById(R.id.currency_title);
        dialogView = (LinearLayout) window.findViewById(R.id.create_user_dialog_view);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
