/*
 * Builds and shows a bottom dialog that lists why an account needs binding and lets the user
 * change the mobile number or continue binding. Every call inflates a fresh layout and creates a
 * new dialog; nothing is kept between calls. Each button dismisses the dialog first, and then the
 * two action buttons notify the optional DialogCallBack.
 */
package com.cyroza.ecmall.business.login.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.adapter.BindAccountAdapter;
import com.cyroza.ecmall.business.login.bean.BindGomeAccountCode;
import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginBindHelper {

    /**
     * bindResp must be non-null because its title and reason list are read directly;
     * dialogCallback may be null.
     */
    public static void showBindAccountDialog(Context context, BindGomeAccountCode bindResp, final DialogCallBack dialogCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.bind_acount_dialog, null);

        // The dialog is created before the views are bound and is final, so the click listeners
        // below can dismiss it.
        final Dialog dialog = DialogUtils.showBottomDialog(context, view, null, null, null, false, null, 0.4f);

        ListView listView = (ListView) view.findViewById(R.id.lv_items);
        TextView changeMobile = (TextView) view.findViewById(R.id.tv_change_mobile);
        TextView continueBind = (TextView) view.findViewById(R.id.tv_continue_bind);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_close);

        tvTitle.setText(bindResp.bindTitle);
        // BindAccountAdapter renders the checkReason entries as the list rows.
        listView.setAdapter(new BindAccountAdapter(context, bindResp.checkReason));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing only dismisses the dialog; neither callback method is called.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        changeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onChangeNumButtonClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        continueBind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onContinueButtonClicked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reports which of the two action buttons the user tapped, after the dialog has already been
     * dismissed.
     */
    public interface DialogCallBack {
        void onContinueButtonClicked();

        void onChangeNumButtonClicked();
    }

}
