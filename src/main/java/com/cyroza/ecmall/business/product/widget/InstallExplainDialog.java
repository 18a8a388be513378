/*
 * Builds a bottom-anchored dialog that explains the installation service and lets the user dial a
 * service number from it. The constructor sets size and gravity on the builder, inflates the
 * layout, wires the close and call buttons, and creates the dialog once. That stored instance is
 * later shown or hidden only through setDialogVisible. The call button takes the number from
 * feaInfo's feaDesc or a fixed fallback, closes the dialog, then hands off to dialPhone, which
 * opens the system dialer through hostContext.
 */
package com.cyroza.ecmall.business.product.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.bean.ProductFeaInfo;
import com.cyroza.ecmall.core.util.view.CustomDialog;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Bottom dialog explaining the installation service, with a button to call the service line.
 */
public class InstallExplainDialog extends CustomDialog.Builder {
    /**
     * Built once in initDialog and reused afterwards; setDialogVisible does nothing while this is
     * still null.
     */
    private CustomDialog dialog;
    private ProductFeaInfo feaInfo;
    /**
     * Kept so dialPhone can resolve and start the dial intent, and show a toast, after
     * construction.
     */
    private Context hostContext;

    private TextView serverContentView;
    private TextView titleView;
    private TextView callPhoneButton;
    private ImageView closeImageView;

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            setDialogVisible(false);
            // Each click handler does its own work first and then reports the click to
            // SensorsData.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener callPhoneClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            String phone = "";
            // fall back to the default service line when no number is provided
            if (feaInfo != null && !TextUtils.isEmpty(feaInfo.feaDesc)) {
                phone = feaInfo.feaDesc;
            } else {
                phone = "4001234567";
            }
            if (!TextUtils.isEmpty(phone)) {
                setDialogVisible(false);
                dialPhone(phone);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialog.dismiss();
        }
    };

    public InstallExplainDialog(Context context) {
        super(context, R.style.bottomDialogWithAnim);
        // Passes 0.58 as the height fraction and 1.0 as the width fraction, so the sheet spans the
        // full width along the bottom edge.
        setHPercent(0.58f);
        setWPercent(1.0f);
        setGravity(Gravity.BOTTOM);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.hostContext = context;
        View contentView = View.inflate(context, R.layout.bprd_install_explain_dialog, null);
        bindViews(contentView);
        setContentView(contentView);
        setTitleType(-1);


        // The dialog is created only once, so later visibility changes reuse this instance instead
        // of rebuilding it.
        dialog = create();
        dialog.setOnDismissListener(dismissListener);
    }

    private void bindViews(View contentView) {
        serverContentView = (TextView) contentView.findViewById(R.id.pd_install_explain_server_content);
        titleView = (TextView) contentView.findViewById(R.id.pd_install_explain_title);
        callPhoneButton=(TextView) contentView.findViewById(R.id.pd_install_call_phone_btn);
        // Field initializers run before the constructor body calls initDialog, so both listeners
        // are already non-null when they are attached here.
        callPhoneButton.setOnClickListener(callPhoneClickListener);
        closeImageView=(ImageView) contentView.findViewById(R.id.pd_install_explain_close_iv);
        closeImageView.setOnClickListener(closeClickListener);
    }

    public void setDialogVisible(boolean visible) {
        if (dialog != null) {
            // Checks isShowing first, so repeated calls with the same flag neither show the dialog
            // twice nor dismiss one that is already hidden.
            if (visible) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    

    }


    public void dialPhone(String mobile) {
        // For example, "123" becomes the URI tel:123; ACTION_DIAL opens the dialer with the number
        // filled in but does not place the call.
        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", mobile)));
        // NEW_TASK lets startActivity succeed even when hostContext is not an Activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the dial intent; in that case
        // a toast is shown instead of calling startActivity, which would throw
        // ActivityNotFoundException.
        if (it.resolveActivity(hostContext.getPackageManager()) != null) {
            hostContext.startActivity(it);
        } else {
            ToastUtils.showText(hostContext, hostContext.getString(R.string.bprd_call_phone_error_tip));
        }
    }
}
