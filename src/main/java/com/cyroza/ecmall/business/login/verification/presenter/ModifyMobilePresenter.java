/*
 * Runs the code step that checks the old phone before a mobile change. init configures the code
 * input and countdown from the jump params. A completed code goes to submitOldPhoneCode, after a
 * confirm dialog when params.fromCode is "5410". A verified code either opens a further code step
 * with request code 106 or opens UpgradeLoginPwdActivity for result 106, and onActivityResult
 * passes that 106 result up and finishes. codeType 100 switches the type string sent to the server
 * from "1" to "2".
 */
package com.cyroza.ecmall.business.login.verification.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.ecmall.business.login.ui.activity.UpgradeLoginPwdActivity;
import com.cyroza.ecmall.business.login.util.DialogUtil2;
import com.cyroza.ecmall.business.login.verification.VerificationBridge;
import com.cyroza.ecmall.business.login.verification.contract.ActivityResultPresenter;
import com.cyroza.ecmall.business.login.verification.contract.CodeInputView;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;
import com.cyroza.ecmall.business.login.verification.task.SendMessageTask;
import com.cyroza.ecmall.business.login.verification.task.VerifyOldPhoneTask;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.verification.VerificationAction;

public class ModifyMobilePresenter extends ActivityResultPresenter {
    private final Context context;
    private final CodeInputView view;
    private final VerificationBridge.JumpParams params;
    /**
     * Only compared with 100; any other value selects type "1" in both requests.
     */
    private int codeType;

    public ModifyMobilePresenter(Context context, CodeInputView view, VerificationBridge.JumpParams params, int codeType) {
        this.context = context;
        this.view = view;
        this.params = params;
        this.codeType = codeType;
    }

    @Override
    public void sendVerificationCode() {

        // params must be non-null here: unlike init there is no null check, so a null params
        // throws NullPointerException.
        SendMessageTask loadTask = new SendMessageTask(context,true,params.phone,(100 == codeType) ? "2" :"1") {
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

    @Override
    public void init() {
        if (params == null){
            return;
        }
        view.setVerificationName("");
        view.setEditCount(params.codeCount, new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onInputCompleted(CharSequence s) {
                // Only the "5410" entry asks for confirmation first; any other fromCode submits
                // directly.
                if ("5410".equals(params.fromCode)){
                    String title = "";
                    // A server-supplied alert text wins; otherwise the title is a resource string
                    // followed by the first pattern match in messageDes, or by nothing when there
                    // is no match.
                    if (!TextUtils.isEmpty(params.msgAlertContent)){
                        title = params.msgAlertContent;
                    }else {
                        title = context.getString(R.string.member_card_modify_mobile_tips) + VerificationUtils.extractMatch(params.messageDes);
                    }
                    DialogUtil2.showDialog(context, null, title, "", new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed before the submit; the negative button only
                            // dismisses, so nothing is submitted.
                            submitOldPhoneCode();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }, "",  new DialogInterface.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
                }else {
                    submitOldPhoneCode();
                }
            }

            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }
        });
        VerificationUtils.showVerificationDesc(context, view,params.messageDes,params.tips);
        view.setSendMsgTime(params.leftTime);
    }

    /**
     * Request code 106 routes the returned result to onActivityResult.
     */
    private void openUpgradeLoginPwd(){
        Intent intent = new Intent(context,UpgradeLoginPwdActivity.class);
        ((Activity)context).startActivityForResult(intent,106);
    }

    private void submitOldPhoneCode(){
        // The code is read from the view at submit time, after any confirmation; both type
        // arguments use the same 100-to-"2" mapping as sendVerificationCode.
        final VerifyOldPhoneTask loadTask = new VerifyOldPhoneTask(context,true,
                view.getVerificationCode(),
                (100 == codeType) ? "2" :"1",
                (100 == codeType) ? "2" :"1") {
            @Override
            public void onPost(boolean success, MemberLoginSendMessage result, String error) {
                super.onPost(success, result, error);
                if (success && result != null){
                    // A "5440" entry continues to a further code step, passing the verified code
                    // and hqmNewPhoneTips along; any other entry goes to the login-password
                    // upgrade.
                    if ("5440".equals(params.fromCode)){
                        VerificationBridge.jumpWithCode(mContext, null, "门店登录校验老手机号",
                                view.getVerificationCode(),
                                result.hqmNewPhoneTips,
                                100,
                                106, null);
                    }else {
                        openUpgradeLoginPwd();
                    }

                }else{
                    ToastUtils.showText(mContext,error);
                    view.verifyFail();
                }
            }
        };
        loadTask.exec();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 106 is forwarded as this activity's own result 106 with the
        // returned data, and the screen finishes whatever resultCode was.
        if (106 == requestCode){
            ((Activity)context).setResult(106,data);
            ((Activity)context).finish();
        }
    }

    @Override
    public void loadCardInfo() {

    }
}
