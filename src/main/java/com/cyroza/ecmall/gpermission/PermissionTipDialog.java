/*
 * Modal dialog used by GomePermissionActivity to explain a denial and offer a choice. Touch
 * outside, cancel and the back key do not close it, so it ends only when the owner reacts to a
 * button: OK calls the listener with true and cancel with false. The message goes into one of two
 * text views, rendered as HTML, depending on which setter is called.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class PermissionTipDialog extends Dialog {
    private Button okButton;
    private Button cancelButton;
    private TextView messageView;
    private TextView rationaleView;
    private boolean hasCancel;
    private TipClickListener clickListener;

    public PermissionTipDialog(Context context, int theme) {
        super(context, theme);
        initViews(context);
    }

    private void initViews(Context context) {
        setContentView(R.layout.gpermission_dialog);

        // Together with onKeyUp, this leaves the buttons as the way out; neither button dismisses
        // the dialog by itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        okButton = (Button) this.findViewById(R.id.okButton);
        cancelButton = (Button) this.findViewById(R.id.cancelButton);

        messageView = (TextView) this.findViewById(R.id.msgTextView);
        rationaleView = (TextView) this.findViewById(R.id.msgRationaleTextView);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a click does nothing but the tracking call.
                if(clickListener != null){
                    clickListener.onClick(true);
                }
                // Analytics click tracking, recorded after the callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setMessage(String message){
        // Shows the plain message view and hides the rationale one; whichever setter runs last
        // decides which view is visible.
        messageView.setText(Html.fromHtml(message));
        messageView.setVisibility(View.VISIBLE);
        rationaleView.setVisibility(View.GONE);
    }

    public void setRationaleMessage(String message){
        rationaleView.setText(Html.fromHtml(message));
        rationaleView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    public void setOkText(String okText) {
        okButton.setText(okText);
    }

    public void setCancelVisible(boolean hasCancel) {
        this.hasCancel = hasCancel;
        // Only hides the button; passing true leaves its current visibility unchanged.
        if (!this.hasCancel) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setClickListener(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key release so it cannot close the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public interface TipClickListener {
        /**
         * True means the OK button, false the cancel button.
         */
        void onClick(boolean isCancle);
    }
}
