/*
 * Runs the code-entry step of card binding. init reads the phone, code length, countdown and
 * description from the jump params, and attaches a listener that verifies the code for that phone
 * once input is complete. A verified code leads to loadBindingCards, which looks up the member's
 * bound cards, launches the next screen with or without a tip, then finishes this activity.
 * sendVerificationCode resends a code to the same phone and restarts the countdown from the
 * returned ttl.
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
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberBindingCardAllBean;
import com.cyroza.ecmall.business.login.verification.task.CardBindingTask;
import com.cyroza.ecmall.business.login.verification.task.SendCodeTask;
import com.cyroza.ecmall.business.login.verification.task.VerifyCodeTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

import org.cyroza.widget.verification.VerificationAction;

public class CardBindPresenter implements Presenter {
    private final Context context;
    private final CodeInputView view;
    private final VerificationBridge.JumpParams params;
    /**
     * Set from params.phone in init; until init has run with non-null params it stays null, so
     * sendVerificationCode would send a null phone.
     */
    private String phone;

    public CardBindPresenter(Context context, CodeInputView view, VerificationBridge.JumpParams params) {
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
        SendCodeTask loadTask = new SendCodeTask(context,true,phone) {
            @Override
            public void onPost(boolean success, MemberLoginSendMessage result, String error) {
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

    /**
     * Picks the next screen by whether any cards are bound, then finishes the activity in every
     * outcome, including a failed request after its error toast.
     */
    private void loadBindingCards(String message){
        CardBindingTask loadTask = new CardBindingTask(context,true) {
            @Override
            public void onPost(boolean success, MyMemberBindingCardAllBean result, String error) {
                super.onPost(success, result, error);
                if (success && result != null){
                    // A null list and an empty list both take the else branch, which passes the
                    // server's bindNewCardTip along.
                    if (result.cardList != null && result.cardList.size() > 0){
                        VerificationLauncher.launch(mContext,null,"",-1);
                    }else {
                        //没有会员卡列表
                        VerificationLauncher.launchWithTip(mContext,null,"",0,result.bindNewCardTip,-1);
                    }
                }else{
                    ToastUtils.showText(mContext,error);
                }
                ((Activity)mContext).finish();
            }
        };
        loadTask.exec();
    }

    @Override
    public void init() {
        // With null params nothing is set up: no phone, no completion listener, no countdown.
        if (params == null){
            return;
        }
        phone = params.phone;
        view.setVerificationName("");
        // Captured as a final local so the anonymous listener can use it; it holds the phone as it
        // was when init ran.
        final String finalMobile = phone;
        view.setEditCount(params.codeCount, new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence s) {
                // The code comes from the view, not from the callback's argument s.
                VerifyCodeTask loadTask = new VerifyCodeTask(context,true, finalMobile,view.getVerificationCode()) {
                    @Override
                    public void onPost(boolean success, MemberLoginSendMessage response, String error) {
                        super.onPost(success, response, error);
                        if (success && response != null){
                            loadBindingCards(response.cardUserNameTip);
                        }else{
                            ToastUtils.showText(mContext, error);
                            // On failure the error is shown, the view is told the code was
                            // rejected, and this screen stays open.
                            view.verifyFail();
                        }
                    }
                };
                loadTask.exec();
            }
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });
        view.setSendMsgTime(params.leftTime);
        // tips is null here, so the description gets no help icon.
        VerificationUtils.showVerificationDesc(context, view,params.messageDes,null);
    }
}
