/*
 * Shows a reusable dialog that displays a phone number and offers call, cancel and copy actions.
 * The first call to showCallPhoneDialog builds the inner view and the dialog with that call's
 * context and keeps both. Later calls only swap in the new number and listener before showing
 * again. The inner view's click handler dismisses the shared dialog and reports the action to
 * whichever listener was stored last.
 */
package com.cyroza.ecmall.business.login.util;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.view.DialogUtils;
import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CallPhoneDialogUtil {
    /**
     * Created once, with the context of the first call, and reused afterwards.
     */
    private Dialog dialog;
    private CallPhoneDialogView dialogView;
    /**
     * Replaced on every show, including by null from the two-argument overload, so an earlier
     * caller stops receiving events.
     */
    private ClickListener clickListener;

    public void showCallPhoneDialog(Context context, String phoneNum){
        showCallPhoneDialog(context, phoneNum, null);
    }

    public void showCallPhoneDialog(Context context, String phoneNum,ClickListener clickListener){
        // An empty or null number leaves the dialog unshown and keeps the previous listener.
        if (TextUtils.isEmpty(phoneNum)){
            return;
        }
        this.clickListener = clickListener;
        if (dialogView == null){
            dialogView = new CallPhoneDialogView(context);
        }
        // On the first call this runs before the dialog exists, so the view already holds the
        // number when DialogUtils wraps it.
        dialogView.setPhoneNum(phoneNum);
        if(dialog == null){
            dialog = DialogUtils.showViewDialog(context, dialogView);
        }
        dialog.show();
    }

    /**
     * A non-static inner class, so its clicks can reach the outer dialog and listener fields.
     */
    private class CallPhoneDialogView extends LinearLayout implements View.OnClickListener{
        private String mPhoneNum;
        private Context mContext;
        private TextView mPhone;

        public CallPhoneDialogView(Context context) {
            super(context);
            init(context);
        }

        public CallPhoneDialogView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public CallPhoneDialogView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {
            mContext = context;
            setOrientation(LinearLayout.VERTICAL);
            View view = View.inflate(context, R.layout.mygome_longin_call_phone_dialog, this);
            view.findViewById(R.id.my_gome_dialog_call).setOnClickListener(this);
            view.findViewById(R.id.my_gome_dialog_call_cancel).setOnClickListener(this);
            view.findViewById(R.id.my_gome_dialog_call_copy).setOnClickListener(this);
            mPhone = (TextView) view.findViewById(R.id.my_gome_dialog_call_phone);
        }

        /**
         * Empty input is ignored, so the number shown, dialled and copied stays the last non-empty
         * value.
         */
        public void setPhoneNum(String phone){
            if(!TextUtils.isEmpty(phone)){
                mPhoneNum = phone;
                mPhone.setText(phone);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Each branch dismisses before notifying the listener; the copy branch also shows a
            // toast after the listener returns.
            if(v.getId() == R.id.my_gome_dialog_call){
                PhoneUtils.callPhone(mContext, mPhoneNum);
                dialog.dismiss();
                if (clickListener != null){
                    clickListener.onClickCallPhone();
                }
            }else if(v.getId() == R.id.my_gome_dialog_call_cancel){
                dialog.dismiss();
                if (clickListener != null){
                    clickListener.onClickCancel();
                }
            }else if(v.getId() == R.id.my_gome_dialog_call_copy){
                copy(mPhoneNum, mContext);
                dialog.dismiss();
                if (clickListener != null){
                    clickListener.onClickCopy();
                }
                ToastUtils.showText(mContext, "已经复制到剪切板");
            }
            // Every click is reported to the Sensors analytics helper, including ids other than
            // the three buttons.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        /**
         * Writes plain text through the android.content ClipboardManager, replacing whatever the
         * clipboard held.
         */
        private void copy(String content, Context context) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        }
    }

    public interface ClickListener{
        void onClickCallPhone();// 拨打电话
        void onClickCancel();// 取消
        void onClickCopy(); // 复制电话号码
    }
}
