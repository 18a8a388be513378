/*
 * Builds a login-failure tip dialog whose title and message are chosen from an error code. Its
 * single confirm button calls an optional ConfirmListener and then dismisses. The listener can be
 * set after construction, because the click handler reads the field only when a click happens.
 */
package com.cyroza.ecmall.business.login.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginTipDialog extends Dialog {
    private ConfirmListener confirmListener;
    /**
     * These defaults stay in place when errorCode is empty or is not one of the two handled codes.
     */
    String titleText = "登录失败";
    String messageText  = "请选择其他登录方式";

    public LoginTipDialog(@NonNull Context context, String errorCode) {
        super(context, R.style.login_tip_dialog_style);
        View view =LayoutInflater.from(context).inflate(R.layout.login_dialog_tip, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView message = (TextView) view.findViewById(R.id.tv_message);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // For example, "501" switches to the too-frequent title and the try-tomorrow message.
        // "502", or any other code such as "500", leaves the default texts.
        if(!TextUtils.isEmpty(errorCode)){
            if("501".equals(errorCode)){
                titleText = "操作过于频繁";
                messageText = "请明天再试或使用其他登录方式";
            }else if("502".equals(errorCode)){
                titleText = "登录失败";
                messageText = "请选择其他登录方式";
            }
        }
        title.setText(titleText);
        message.setText(messageText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs before dismiss(), so it still sees the dialog as showing.
                if(null != confirmListener){
                    confirmListener.onConfirmClick();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowAttribute = window.getAttributes();
            windowAttribute.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowAttribute.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setContentView(view);
        // The back key and outside touches cannot close the dialog, which leaves the confirm
        // button as its own way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * May be null; a null listener just makes confirm dismiss without a callback.
     */
    public void setConfirmListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener{
        void onConfirmClick();
    }

}
