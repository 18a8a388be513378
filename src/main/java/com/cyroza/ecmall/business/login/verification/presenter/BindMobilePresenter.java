/*
 * Drives the screen where a new mobile number is typed for binding. loadCardInfo fetches a tip for
 * the view. sendVerificationCode requests a code for the typed number and, on success, opens the
 * code-entry step with request code 100. onActivityResult closes this screen once that step
 * returns. init and loadCardInfo both write the description, so whichever runs last decides what
 * is shown; mobileTip carries the fetched tip between them.
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.verification.contract.Presenter;
import com.cyroza.ecmall.business.login.verification.contract.VerificationPhoneView;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberCardVerifyBean;
import com.cyroza.ecmall.business.login.verification.task.CardVerifyTask;
import com.cyroza.ecmall.business.login.verification.task.SendCodeTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class BindMobilePresenter implements Presenter {
    private final Context context;
    private final VerificationPhoneView view;
    /**
     * Holds the tip from the last successful loadCardInfo; it is null until then, so an earlier
     * init passes null to the view.
     */
    private String mobileTip;

    public BindMobilePresenter(Context context, VerificationPhoneView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one passed to VerificationBridge.jump below; this screen
        // finishes whatever the result code is.
        if (requestCode == 100) {
            if (resultCode == 10001) {
                ((Activity) context).finish();
            } else {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void sendVerificationCode() {
        // The phone is read from the view once when the task is built and again in onPost, where
        // it is put into the next step's params.
        SendCodeTask loadTask = new SendCodeTask(context, true, view.getVerificationPhone()) {
            @Override
            public void onPost(boolean success, MemberLoginSendMessage result, String error) {
               super.onPost(success, result, error);
                if (success && result != null) {
                    VerificationBridge.JumpParams jumpParams = new VerificationBridge.JumpParams();
                    // Copies the code length (digit), countdown (ttl) and message texts from the
                    // response into the params the next step receives.
                    jumpParams.codeCount = result.digit;
                    jumpParams.leftTime = result.ttl;
                    jumpParams.messageDes = result.successMessage;
                    jumpParams.tips = result.hqmLoginIntroduce;
                    jumpParams.phone = view.getVerificationPhone();
                    VerificationBridge.jump(mContext, null, "绑定新手机号", 1, 100, jumpParams);
                } else {
                    ToastUtils.showText(mContext, error);
                }
            }
        };
        loadTask.exec();
    }

    @Override
    public void loadCardInfo() {
        CardVerifyTask loadTask = new CardVerifyTask(context, true) {
            @Override
            public void onPost(boolean success, MyMemberCardVerifyBean result, String error) {
                super.onPost(success, result, error);
                if (success && result != null) {
                    mobileTip = result.activeMobileTip;
                    view.setVerificationDesc(mobileTip);
                } else {
                    ToastUtils.showText(mContext, error);
                }
            }
        };
        loadTask.exec();
    }

    @Override
    public void init() {
        view.setVerificationName("输入手机号码");
        view.setVerificationDesc(mobileTip);
    }
}
