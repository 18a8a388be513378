/*
 * Runs the code step for a card-holder name change. init sets up the code input and countdown from
 * the jump params, and a completed code is submitted by submitModifyName. On success the next
 * screen is launched with the same code and the server's cardUserNameTip, and this activity
 * finishes. On failure the view is told and the screen stays open. sendVerificationCode requests a
 * fresh card code and restarts the countdown from its ttl.
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.verification.VerificationLauncher;
import com.cyroza.ecmall.business.login.verification.contract.CodeInputView;
import com.cyroza.ecmall.business.login.verification.contract.Presenter;
import com.cyroza.ecmall.business.login.verification.bean.MemberModifyNameBean;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberCardSendCodeBean;
import com.cyroza.ecmall.business.login.verification.task.CardSendCodeTask;
import com.cyroza.ecmall.business.login.verification.task.ModifyNameTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.cyroza.widget.verification.VerificationAction;

public class ModifyNamePresenter implements Presenter {
    private final Context context;
    private final CodeInputView view;
    private final VerificationBridge.JumpParams params;
    public ModifyNamePresenter(Context context, CodeInputView view, VerificationBridge.JumpParams params) {
        this.context = context;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loadCardInfo() {
    }

    @Override
    public void sendVerificationCode() {
        // This card code request takes no phone argument, unlike the send tasks of the phone-based
        // presenters.
        CardSendCodeTask loadTask = new CardSendCodeTask(context,true) {
            @Override
            public void onPost(boolean success, MyMemberCardSendCodeBean result, String error) {
                super.onPost(success, result, error);
                if (success && result != null){
                    view.setSendMsgTime(result.ttl);
                    Toast.makeText(mContext,"",Toast.LENGTH_LONG).show();
                }else{
                    ToastUtils.showText(mContext,error);
                }
            }
        };
        loadTask.exec();
    }

    private void submitModifyName(){
        // The code is read from the view when submitting, and read again in onPost for the launch.
        ModifyNameTask loadTask = new ModifyNameTask(context, true,view.getVerificationCode()) {
            @Override
            public void onPost(boolean success, MemberModifyNameBean result, String error) {
                super.onPost(success, result, error);
                if (success && result != null){
                    //提交变更申请成功
                    VerificationLauncher.launchWithCode(mContext,null,"",view.getVerificationCode(),3,result.cardUserNameTip,-1);
                    ((Activity)mContext).finish();
                }else{
                    ToastUtils.showText(mContext, error);
                    view.verifyFail();
                }
            }
        };
        loadTask.exec();
    }

    @Override
    public void init() {
        // Without params nothing is configured, including the completion listener, so no code can
        // be submitted.
        if (params == null){
            return;
        }
        view.setVerificationName("");
        view.setEditCount(params.codeCount, new VerificationAction.OnVerificationCodeChangedListener() {
            // The argument s is ignored; submitModifyName reads the code from the view.
            @Override
            public void onInputCompleted(CharSequence s) {
                submitModifyName();
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });
        view.setSendMsgTime(params.leftTime);
        // Passing params.tips gives the description a tappable help icon whenever tips is
        // non-empty.
        VerificationUtils.showVerificationDesc(context, view,params.messageDes,params.tips);
    }
}
