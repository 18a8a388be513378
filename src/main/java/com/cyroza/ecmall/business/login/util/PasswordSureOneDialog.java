/*
 * Shows a single-button confirmation dialog in two modes. showResetDialog fills a reset title plus
 * member number and phone rows. showSureOneDialog shows a title, reset text and a custom button
 * label, with those rows hidden. Both share one inner view and one dialog, created on first use
 * with that call's context and reused afterwards, so each call only rewrites text and row
 * visibility. The inner view's init fills the outer view fields, and its sure button dismisses the
 * dialog and forwards the click to the listener stored by the latest show call.
 */
package com.cyroza.ecmall.business.login.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PasswordSureOneDialog {
    private Dialog dialog;
    private TextView resetView;
    private TextView memberNumView;
    private TextView phoneView;
    private String resetTitle;
    private String memberNum;
    private String phone;
    private LinearLayout memberNumLayout;
    private LinearLayout phoneLayout;
    private TextView sureButton;
    private TextView titleView;
    private SureOneDialogView sureOneDialogView;
    /**
     * Invoked without a null check when the sure button is tapped, so both show methods need a
     * non-null listener.
     */
    private View.OnClickListener clickListener;

    /**
     * Fields are stored before the title check, so an empty title returns null without showing
     * anything but still replaces the listener and saved values.
     */
    public Dialog showResetDialog(Context context, String resetTitle, String memberNum, String phone, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.resetTitle = resetTitle;
        this.memberNum = memberNum;
        this.phone = phone;
        if (TextUtils.isEmpty(resetTitle)) {
            return null;
        }
        if (sureOneDialogView == null) {
            sureOneDialogView = new SureOneDialogView(context);
        }
        // The setters skip empty strings, so a reused view keeps text from an earlier call; for
        // example, a null phone here leaves the number shown last time.
        sureOneDialogView.setResetTitle(resetTitle);
        sureOneDialogView.setMemberNum(memberNum);
        sureOneDialogView.setPhone(phone);
        sureOneDialogView.setLlMemberNumberVisibility(View.VISIBLE);
        sureOneDialogView.setLlPhoneVisibility(View.VISIBLE);
        if (dialog == null) {
            dialog = DialogUtils.showViewDialog(context, sureOneDialogView);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Unlike showResetDialog, this accepts an empty resetTitle and still shows the dialog, with
     * the previous reset text.
     */
    public Dialog showSureOneDialog(Context context, String title,String resetTitle, String clickText, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.resetTitle = resetTitle;
        if (sureOneDialogView == null) {
            sureOneDialogView = new SureOneDialogView(context);
        }
        sureOneDialogView.setResetTitle(this.resetTitle);
        // Title and button label are set only in this mode, so a later showResetDialog keeps
        // whatever title and label were last set here.
        sureOneDialogView.setTitle(title);
        sureOneDialogView.setLlMemberNumberVisibility(View.GONE);
        sureOneDialogView.setLlPhoneVisibility(View.GONE);
        sureOneDialogView.setClickText(clickText);
        if (dialog == null) {
            dialog = DialogUtils.showViewDialog(context, sureOneDialogView);
        }
        dialog.show();
        return dialog;
    }

    private class SureOneDialogView extends LinearLayout implements View.OnClickListener {
        private Context mContext;

        public SureOneDialogView(Context context) {
            super(context);
            init(context);
        }

        public SureOneDialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public SureOneDialogView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        /**
         * Inflating with this view as root attaches the layout and returns this view, so
         * view.findViewById and findViewById search the same tree.
         */
        private void init(Context context) {
            mContext = context;
            setOrientation(LinearLayout.VERTICAL);
            View view = View.inflate(context, R.layout.mygome_login_sure_one_dialog, this);
            resetView = (TextView) view.findViewById(R.id.my_gome_reset);
            memberNumView = (TextView) view.findViewById(R.id.mygome_login_member_value);
            phoneView = (TextView) view.findViewById(R.id.mygome_login_phone_value);

            titleView = (TextView) findViewById(R.id.my_gome_reset_title);
            memberNumLayout = (LinearLayout) findViewById(R.id.ll_login_member);
            phoneLayout = (LinearLayout) findViewById(R.id.ll_login_phone);
            sureButton = (TextView) findViewById(R.id.my_gome_sure);
            sureButton.setOnClickListener(this);
        }

        /**
         * Clicks on other ids are only tracked; the sure button dismisses the dialog before
         * calling the listener.
         */
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.my_gome_sure) {
                dialog.dismiss();
                clickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void setResetTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                resetView.setText(title);
            }
        }

        public void setMemberNum(String numberNum) {
            if (!TextUtils.isEmpty(numberNum)) {
                memberNumView.setText(numberNum);
            }
        }

        public void setPhone(String phoneNum) {
            if (!TextUtils.isEmpty(phoneNum)) {
                phoneView.setText(phoneNum);
            }
        }

        public void setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
        }

        public void setClickText(String text) {
            if (!TextUtils.isEmpty(text)) {
                sureButton.setText(text);
            }
        }

        public void setLlMemberNumberVisibility(int state) {
            memberNumLayout.setVisibility(state);
        }

        public void setLlPhoneVisibility(int state) {
            phoneLayout.setVisibility(state);
        }

    }

}
