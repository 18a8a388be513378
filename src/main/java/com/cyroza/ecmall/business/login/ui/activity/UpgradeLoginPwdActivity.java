/*
 * Screen where a logged-in user sets a new login password and is then logged in with the refreshed
 * profile. Typing into the secure password field enables the confirm button and plays the
 * underline animation once; the close button asks for confirmation through VerificationUtils.
 * Confirming runs UpgradePasswordTask, and on success loadUserInfo fetches the user profile, saves
 * the session and returns result 106 with a LoginResult. A result for request code 106 from a
 * started screen is passed on as result 106 before this screen closes.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.bangcle.safekeyboard.PasswordEditText;
import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.bean.UpgradeLoginPwdResponse;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.UserProfileTask;
import com.cyroza.ecmall.business.login.task.UpgradePasswordTask;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginTrackUtils;
import com.cyroza.ecmall.business.login.util.LoginViewUtils;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.business.login.verification.presenter.VerificationUtils;
import com.cyroza.ecmall.business.login.view.PasswordVisibleImageView;
import com.cyroza.ecmall.business.login.view.StoreLineView;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleRightTemplateImage;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 修改密码界面
 */

public class UpgradeLoginPwdActivity extends LoginBaseActivity implements View.OnClickListener {

    /**
     * Underline under the password field whose animation starts on the first character typed.
     */
    private StoreLineView storeLineView;
    //当前密码输入框
    private PasswordEditText storeLoginPasswordEdit;
    //确认按钮
    private Button storeMemberBind;
    //首次输入
    private boolean storeLoginPwdFirstInput = true;

    /**
     * Set in onCreate after initView; the title and task callbacks read it only later, when they
     * run, so they see it assigned.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_login_pwd);
        initView();
        context=this;
    }


    private void initView() {
        initTitle();
        storeLoginPasswordEdit = (PasswordEditText) findViewById(R.id.store_login_password_edit);
        PasswordVisibleImageView storeLoginEditVisible = (PasswordVisibleImageView) findViewById(R.id.store_login_edit_visible);
        storeLoginEditVisible.setPasswordEditText(storeLoginPasswordEdit);

        storeMemberBind = (Button) findViewById(R.id.store_member_bind);
        LoginViewUtils.initButton(storeMemberBind);
        storeMemberBind.setOnClickListener(this);

        storeLineView = (StoreLineView) findViewById(R.id.store_line_view);
        storeLoginPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The animation runs only once: on the first change that leaves exactly one
                // character while the field has focus, after which the flag is cleared.
                if (storeLoginPasswordEdit.hasFocus() && storeLoginPwdFirstInput) {
                    if (storeLoginPasswordEdit.getText().toString().length() == 1) {
                        storeLoginPwdFirstInput = false;
                        storeLineView.startAnimation();
                    }
                }
                // Runs on every text change, including deletions, so the button tracks whether the
                // field is empty.
                updateButtonStatusd();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        TitleRightTemplateImage titleImage = new TitleRightTemplateImage(this, R.drawable.title_bar_close, new TitleRightTemplateImage.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close icon does not finish directly; it opens the cancel-confirmation
                // dialog.
                VerificationUtils.showUpgradeCancelDialog(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addTitleRight(titleImage);
        setHideLine(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.store_member_bind) {
            // Sends the text from the secure keyboard field; the button is enabled only when that
            // field is non-empty.
            new UpgradePasswordTask(this,storeLoginPasswordEdit.getString()){

                @Override
                public void onPost(boolean result, UpgradeLoginPwdResponse obj, String message) {
                    super.onPost(result, obj, message);
                    // A successful upgrade goes on to load the profile; a failure shows the server
                    // message and leaves the screen open for another try.
                    if(result){
                        UpgradeLoginPwdActivity.this.loadUserInfo();
                    }else{
                        ToastUtils.showText(UpgradeLoginPwdActivity.this.context, message);
                    }
                }
            }.exec();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Enables the confirm button for any non-empty input and disables it when the field is
     * emptied.
     */
    private void updateButtonStatusd() {
        if (storeLoginPasswordEdit.getText().length() > 0) {
            storeMemberBind.setEnabled(true);
        } else {
            storeMemberBind.setEnabled(false);
        }
    }

    /**
     * 升级成功之后，返回用户信息
     */
    private void loadUserInfo(){
        // Fetches the profile after the password change; each failure path shows a toast and keeps
        // the screen open.
        new UserProfileTask(context,true){

            @Override
            public void onPost(boolean result, UserProfile userProfile, String message) {
                super.onPost(result, userProfile, message);
                // A null profile means the load itself failed, and a non-empty failReason means
                // the server refused it.
                if (userProfile == null) {
                    ToastUtils.showText(UpgradeLoginPwdActivity.this.context.getString(R.string.data_load_fail_exception));
                } else if (!TextUtils.isEmpty(userProfile.failReason)) {
                    ToastUtils.showText(UpgradeLoginPwdActivity.this.context ,userProfile.failReason);
                } else {

                    Map<String, String> cacheMap = AppState.getInstance().cache;
                    String dynamicId = cacheMap.get("DYN_USER_ID"); //从本地缓存中获取唯一标识
                    String scn = cacheMap.get("SCN");

                    // Login is completed only when the profile reports "Y" and both DYN_USER_ID
                    // and SCN are already in the AppState cache.
                    if ("Y".equals(userProfile.isSuccess)
                            && !TextUtils.isEmpty(dynamicId)
                            && !TextUtils.isEmpty(scn)) {

                        // Records the login with type "2" using the task's context cast to an
                        // Activity.
                        LoginTrackUtils.trackLogin((Activity) mContext, userProfile.profileId, "2");
                        // The global flags are set before saveLoginState so that the saved state
                        // is the new value, true.
                        AppState.isInitialized = true;
                        AppState.isUpdating = true;
                        LoginSessionUtils.saveLoginState(UpgradeLoginPwdActivity.this, AppState.isInitialized);
                        LoginSessionUtils.saveSession(UpgradeLoginPwdActivity.this);
                        LoginSessionUtils.saveSessionFlag(UpgradeLoginPwdActivity.this, true);
                        UserProfileUpdateUtils.updateConfiguserProfile(userProfile);
                        // The result carries a LoginResult built from the profile with code 201,
                        // and result code 106 tells the caller that login finished.
                        Intent intent = new Intent().putExtra("JUMP_LOGIN_RESULT_KEY", LoginResult.fromUserProfile(userProfile, 201));
                        UpgradeLoginPwdActivity.this.setResult(106, intent);
                        UpgradeLoginPwdActivity.this.finish();
                    } else {
                        ToastUtils.showText("数据连接失败");
                    }
                }
            }
        }.exec();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 106 returns, this screen passes result 106 back
        // without data and closes.
        if(requestCode==106){
            setResult(106);
            finish();
        }
    }
}
