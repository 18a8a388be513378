/*
 * Drives the screen where a new mobile number is typed. sendVerificationCode requests a type "1"
 * code for that number and, on success, opens the code-entry step with request code 106. When that
 * step returns any result other than -2, this activity reports 106 and finishes.
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.verification.contract.ActivityResultPresenter;
import com.cyroza.ecmall.business.login.verification.contract.VerificationPhoneView;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;
import com.cyroza.ecmall.business.login.verification.task.SendMessageTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class ResetMobilePresenter extends ActivityResultPresenter {
    private final Context context;
    private final VerificationPhoneView view;
    private String hint;
    private String desc;

    public ResetMobilePresenter(Context context,VerificationPhoneView view,String hint,String desc) {
        this.context = context;
        this.view = view;
        this.hint = hint;
        this.desc = desc;
    }

    @Override
    public void sendVerificationCode() {
        // The next step gets mode 100 and request code 106, the latter matching the check in
        // onActivityResult.
        SendMessageTask loadTask = new SendMessageTask(context,true,view.getVerificationPhone(),"1") {
            @Override
            public void onPost(boolean success, MemberLoginSendMessage result, String error) {
                super.onPost(success, result, error);
                if (success && result != null){
                    VerificationBridge.JumpParams jumpParams = new VerificationBridge.JumpParams();
                    jumpParams.codeCount = result.digit;
                    jumpParams.leftTime = result.ttl;
                    jumpParams.messageDes = result.hqmBindTips;
                    // Resets the description to the constructor text on each successful send.
                    view.setVerificationDesc(desc);
                    VerificationBridge.jump(mContext,null,"绑定新手机号",
                            100,
                            106,
                            jumpParams);
                }else{
                    ToastUtils.showText(mContext,error);
                }
            }
        };
        loadTask.exec();
    }

    @Override
    public void init() {
        // The desc from the constructor is shown as given; loadCardInfo does nothing in this
        // presenter.
        view.setVerificationName("输入新手机号码");
        view.setVerificationDesc(desc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of -2 leaves this screen open; any other result for 106 finishes it with
        // result 106 and no data.
        if (requestCode == 106 && resultCode != -2){
            ((Activity)context).setResult(106);
            ((Activity)context).finish();
        }
    }

    @Override
    public void loadCardInfo() {
    }
}
