/*
 * Lets a store member-card user request a password reset by entering a card number and a phone
 * number. A shared text watcher enables the Next button only while both fields have text.
 * handleLogin checks input, network and phone format, then shows a yes/no dialog; "yes" runs
 * CardPhoneVerifyTask. Depending on the task result, that leads to a reset notice that opens
 * StoreMemberLoginActivity, a dialog pointing to RetrievePasswordStep2Activity when the fail code
 * is "3004", or a toast. The activity finishes with code 3 after a reset and passes code 2 up from
 * the retrieve-password screen.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.bean.MemberLogin;
import com.cyroza.ecmall.business.login.bean.VerificationCodeBean;
import com.cyroza.ecmall.business.login.task.CardPhoneVerifyTask;
import com.cyroza.ecmall.business.login.util.CallPhoneDialogUtil;
import com.cyroza.ecmall.business.login.util.DialogUtil2;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.PasswordSureOneDialog;
import com.cyroza.ecmall.core.util.view.AlertDialogs;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.frame.gutils.NetworkUtils;
import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordResetActivity extends LoginBaseActivity implements
        OnClickListener {

    private TextView mInstruction, tvFindPwd;

    private Button btnNext;

    private EditText mUsernameEdit, loginPhoneEdit;

    /**
     * Set from the trimmed field by getUserName in handleLogin. The verify task and the reset
     * dialog read it later, so it holds the value from the latest Next press.
     */
    private String mUsername;

    /**
     * Set from the trimmed phone field by getUserPhone in handleLogin, with the same lifetime as
     * mUsername.
     */
    private String mPhone;

    /**
     * Holds the latest PasswordSureOneDialog. Both inner click listeners do nothing while it is
     * null.
     */
    private Dialog mDialog;

    /**
     * Appended to the instruction text inside a font tag and passed as the number to the
     * call-phone dialog when the instruction is tapped.
     */
    private String mInstructionStr = "";

    /**
     * Message shown in the reset dialog after verification succeeds.
     */
    private String mResetTitle = "会员卡新密码会短信发送到您门店存留手机号上，请注意查收";

    /**
     * Bound to the "yes" button of the confirmation dialog in handleLogin. It dismisses that
     * dialog and verifies the current mUsername and mPhone.
     */
    private DialogInterface.OnClickListener leftListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            new CardPhoneVerifyTask(PasswordResetActivity.this, true, mUsername, mPhone) {
                @Override
                public void onPost(boolean isSuccess, final VerificationCodeBean result, String errorMsg) {
                    super.onPost(isSuccess, result, errorMsg);
                    if (isSuccess) {
                        PasswordSureOneDialog dialogStyle = new PasswordSureOneDialog();
                        mDialog = dialogStyle.showResetDialog(PasswordResetActivity.this, mResetTitle, mUsername, mPhone, new GomeLonginListener());

                    } else {
                        // Fail code "3004" offers a route to password retrieval. Any other failure
                        // toasts errorMsg, plus a generic load-failure toast when no result came
                        // back.
                        if (result != null && "3004".equals(result.getFailCode())) {
                            PasswordSureOneDialog dialogModel = new PasswordSureOneDialog();
                            mDialog = dialogModel.showSureOneDialog(PasswordResetActivity.this,
                                    "", result.getFailReason(), "\u524d\u5f80\u627e\u56de\u5bc6\u7801", new goFindPwdListener());
                        } else {
                            ToastUtils.showText(errorMsg);
                            if (result == null) {
                                ToastUtils.showText(getString(R.string.data_load_fail_exception));
                            } else {
                                return;
                            }
                        }
                    }
                }
            }.exec();

        }
    };

    /**
     * Dismisses the reset dialog, opens StoreMemberLoginActivity, then finishes this screen with
     * result code 3.
     */
    public class GomeLonginListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                mDialog.dismiss();
                Intent intent = new Intent(PasswordResetActivity.this, StoreMemberLoginActivity.class);
                startActivity(intent);

                PasswordResetActivity.this.setResult(3);
                PasswordResetActivity.this.finish();
            }
        }
    }

    /**
     * Opens password retrieval with request code 100. Its result is handled in onActivityResult.
     */
    public class goFindPwdListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (mDialog != null) {
                mDialog.dismiss();
                Intent intent = new Intent(PasswordResetActivity.this,
                        RetrievePasswordStep2Activity.class);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Bound to the "no" button. It only cancels the confirmation dialog.
     */
    private DialogInterface.OnClickListener rightListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localOnCreate();
    }

    /**
     * Order matters: the layout must be set before initView looks up views, and initView assigns
     * btnNext before initListener uses it.
     */
    protected void localOnCreate() {
        setContentView(R.layout.mygome_password_reset_login);
        initParams();
        initView();

        initListener();
        loadData();
    }

    private void initParams() {
    }

    private void loadData() {
    }

    private void initListener() {
        btnNext.setOnClickListener(this);
    }

    private void initView() {
        initTitle();
        mInstruction = (TextView) findViewById(R.id.tv_instruction);
        btnNext = (Button) findViewById(R.id.next_button);
        LoginViewUtils.initButtonStyle(btnNext);
        mUsernameEdit = (EditText) findViewById(R.id.login_username_edit);
        loginPhoneEdit = (EditText) findViewById(R.id.login_password_edit);
        // The instruction text is the member reset message followed by mInstructionStr in a
        // coloured font tag.
        mInstruction.setText(Html.fromHtml(getString(R.string.login_member_password_reset_msg) + "\n<font color='#78BEE9'>" + mInstructionStr + "</font>"));
        mInstruction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CallPhoneDialogUtil callPhoneDialogUtil = new CallPhoneDialogUtil();
                callPhoneDialogUtil.showCallPhoneDialog(PasswordResetActivity.this, mInstructionStr);

            }
        });
        tvFindPwd = (TextView) findViewById(R.id.tv_find_pwd);
        tvFindPwd.setOnClickListener(this);
        // One watcher on both fields, so an edit to either one re-evaluates the button.
        PasswordTextWatcher passwordTextWatcher = new PasswordTextWatcher();
        mUsernameEdit.addTextChangedListener(passwordTextWatcher);
        loginPhoneEdit.addTextChangedListener(passwordTextWatcher);
    }

    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }));
        setHideLine(true);
    }

    @Override
    public void onClick(View v) {
        // Next starts validation. The find-password link opens retrieval with request code 100,
        // like the "3004" dialog.
        if (v.getId() == R.id.next_button) {
            handleLogin();
        } else if (v.getId() == R.id.tv_find_pwd) {
            Intent intent = new Intent(this, RetrievePasswordStep2Activity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public static boolean isPhone(String str) {
        return isBase(str, "");
    }

    /**
     * Matcher.matches requires the whole string to fit the pattern, not just a part of it. The
     * pattern is compiled again on every call.
     */
    private static boolean isBase(String str, String regexStr) {
        Pattern pattern = Pattern.compile(regexStr);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    private void handleLogin() {
        // The fields are re-read first, so the checks and getMessage see what is on screen now.
        getUserName();
        getUserPhone();

        if (!NetworkUtils.isNetworkAvailable(this) || (TextUtils.isEmpty(mUsername)) || (TextUtils.isEmpty(mPhone))) {
            // getMessage tests the same conditions in the order user name, phone, network, so the
            // toast names the first one that fails.
            ToastUtils.showText(getMessage().toString());
            return;
        }
        if (!isPhone(mPhone)) {
            ToastUtils.showText("请输入正确的手机格式");
        } else {
            // The dialog shows only for a well-formed phone. Its buttons map "no" to rightListener
            // and "yes" to leftListener.
            DialogUtil2.showDialog(this, null, getString(R.string.login_title),
                    getString(R.string.login_no), rightListener,
                    getString(R.string.login_yes), leftListener);
        }
    }

    private void dealFailReason(final MemberLogin result) {
        if (result.getFailReason().contains("")) {
            AlertDialogs.showConfirmDialog(PasswordResetActivity.this,
                    "", result.getFailReason(),
                    "",
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PasswordResetActivity.this, LoginActivity.class);
                            intent.putExtra("membercardNumber", mUsernameEdit.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                    });
        } else if (result.getFailReason().contains("")) {
            AlertDialogs.showConfirmDialog(PasswordResetActivity.this,
                    "", result.getFailReason(),
                    "",
                    "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PhoneUtils.callPhone(PasswordResetActivity.this, "");
                            dialog.dismiss();
                        }
                    });
        }
    }

    private String getUserName() {
        mUsername = mUsernameEdit.getText().toString().trim();
        return mUsername;
    }


    private String getUserPhone() {
        mPhone = loginPhoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(mPhone)) {
            mPhone = loginPhoneEdit.getText().toString().trim();
        }
        return mPhone;
    }

    /**
     * Returns the message for the first failed check, in the order user name, phone, network, or
     * null when all pass.
     */
    public CharSequence getMessage() {
        if (TextUtils.isEmpty(mUsername)) {
            return getText(R.string.login_non_user);
        } else if (TextUtils.isEmpty(mPhone)) {
            return getText(R.string.login_non_phone);
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            return getText(R.string.login_non_network);
        }
        return null;
    }

    /**
     * Enables Next only when both trimmed fields are non-empty. Whitespace-only input keeps it
     * disabled.
     */
    private void updateButtonStatus() {
        boolean userNum = !TextUtils.isEmpty(mUsernameEdit.getText()
                .toString().trim());
        boolean loginPhoneStatus = !TextUtils.isEmpty(loginPhoneEdit.getText()
                .toString().trim());
        boolean btnEnabled = userNum && loginPhoneStatus;
        btnNext.setEnabled(btnEnabled);
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Runs on every keystroke in either field.
            updateButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so result code 2 from any launched screen is passed up and
        // closes this one. Other codes leave it open.
        if (resultCode == 2) {
            setResult(resultCode);
            finish();
        }
    }
}
