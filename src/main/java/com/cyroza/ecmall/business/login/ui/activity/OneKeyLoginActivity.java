/*
 * Shows a one-key login dialog over this activity and converts the outcome into an activity result
 * for the caller. onCreate keeps the launching intent, then builds the dialog with a dismiss
 * listener that finishes the page, then shows it. Dismissing the dialog is therefore how the
 * activity normally ends. A successful login either updates login state and reports result 1 right
 * away, or, while LoginManager has a BangBang listener, waits in mResult for onActivityResult.
 * switchToOriginLoginPage forwards the same intent to LoginActivity and passes its result back.
 */
package com.cyroza.ecmall.business.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.business.login.LoginActivity;
import com.cyroza.ecmall.business.login.LoginBaseActivity;
import com.cyroza.ecmall.business.login.listener.DialogDismissListener;
import com.cyroza.ecmall.business.login.view.OneKeyLoginDialog;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.login.LoginResult;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class OneKeyLoginActivity extends LoginBaseActivity {

    public static final String TAG = "OneKeyLoginActivity";

    OneKeyLoginDialog oneKeyLoginDialog;

    Intent originIntent;

    private LoginResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is flagged as updating, the current login is cleared first; onResume then
        // dismisses the dialog in the same state, and the dismissal finishes the page.
        if (AppState.isUpdating) {
            LoginUtils.loginOut(false);
        }
        handleIntent();
        initOneKeyLoginDialog();
        showOneKeyLoginDialog();
    }

    private void handleIntent() {
        originIntent = getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.isUpdating) {
            dismissDialog();
        }
    }

    private void initOneKeyLoginDialog() {
        // The dialog is only built while the activity is not finishing; otherwise the field stays
        // null, and the null checks in the show and dismiss paths skip it.
        if (!isFinishing()) {
            oneKeyLoginDialog = new OneKeyLoginDialog(this);
            oneKeyLoginDialog.setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    finishPage();
                }
            });
        }
    }

    /**
     * Only code "501" changes the message. Null, empty, "502" and any other code all produce the
     * default title and description. The toast is skipped while finishing, and exceptions it
     * throws are printed and swallowed.
     */
    public void showTipOneKeyLoginFailedToast(String code) {
        String msgTitle = "登录失败";
        String msgDes = "请选择其他登录方式登录";
        if (!TextUtils.isEmpty(code)) {
            if ("501".equals(code)) {
                msgTitle = "操作过于频繁";
                msgDes = "请使用其他登录方式，或明天再试";
            } else if ("502".equals(code)) {
                msgTitle = "登录失败";
                msgDes = "请选择其他登录方式登录";
            }
        }
        try {
            if (!isFinishing()) {
                ToastUtils.showText(msgTitle + "\n" + msgDes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOneKeyLoginDialog() {
        if (oneKeyLoginDialog != null && !oneKeyLoginDialog.isShowing() && !isFinishing()) {
            try {
                oneKeyLoginDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo(TAG, "onActivityResult called requestCode is: " + requestCode + ", resultCode = " + resultCode);
        // Request 1001 with result 102 commits any held mResult and reports result 1. Request 1001
        // with result -102 marks mResult as failed, records that, and finishes directly. Every
        // other return, including one from LoginActivity, is passed on unchanged as this
        // activity's result.
        if (requestCode == 1001 && resultCode == 102) {
            if (null != mResult) {
                LoginManager.getInstance().updateLoginState(mResult, null, AppState.getInstance().cache);
            }
            finishResult(1);
        } else if (requestCode == 1001 && resultCode == -102) {
            if (null != mResult) {
                mResult.isSuccess = false;
                LoginManager.getInstance().updateLoginState(mResult, null, AppState.getInstance().cache);
            }
            finishPage();
        } else {
            LogUtils.logDebug(TAG, "点其他登录方式进LoginActivity再返回 resultCode is: "+resultCode);
            finishResult(resultCode);
        }
    }

    public void dispatchLoginResult(LoginResult loginResult) {
        // While a BangBang listener is registered, the result is held in mResult and binding is
        // started instead of finishing. A null result is ignored in that case, and nothing else
        // happens.
        if (LoginManager.getInstance().hasBangBangListener()) {
            if (null != loginResult) {
                mResult = loginResult;
                LoginManager.getInstance().notifyBangBangBinding(this);
            }
            return;
        }
        if (null != loginResult) {
            LoginManager.getInstance().updateLoginState(loginResult, null, AppState.getInstance().cache);
        }
        finishResult(1);
    }

    /**
     * Sets the result with action "loginSuccess" whatever processResult is. It then dismisses the
     * dialog, whose listener does the actual finish; if the dialog is not showing, this call does
     * not end the activity.
     */
    private void finishResult(int processResult) {
        String className = getIntent().getStringExtra("className");
        Intent intent = new Intent();
        intent.putExtra("className", className);
        intent.setAction("loginSuccess");
        setResult(processResult, intent);
        dismissDialog();
    }

    public void finishPage(){
        // Calls the base finish with a fade transition, then tells LoginManager the login page
        // closed.
        super.finish();
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        LoginManager.getInstance().notifyLoginPageClose(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, sets result 404 before the default handling; a later setResult
        // call overwrites it.
        setResult(404);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        LogUtils.logWarn(TAG, "onBackPressed called");
        // Back only dismisses the dialog, and the dismiss listener then finishes the page.
        dismissDialog();
    }

    private void dismissDialog() {
        if (oneKeyLoginDialog != null && oneKeyLoginDialog.isShowing()) {
            oneKeyLoginDialog.dismiss();
        }
    }

    public void switchToOriginLoginPage() {
        // Reusing the launching intent carries all its extras over to LoginActivity, with
        // needHandleOneKeyLogin set to false. The request code comes from its "requestCode" extra
        // and is 0 when that extra is absent. The fallback copies only className.
        if (originIntent != null) {
            originIntent.setClass(this, LoginActivity.class);
            originIntent.putExtra("needHandleOneKeyLogin", false);
            LogUtils.logDebug(TAG, "origin intent requestCode : "+originIntent.getIntExtra("requestCode", 0));
            startActivityForResult(originIntent, originIntent.getIntExtra("requestCode", 0));
            LogUtils.logDebug(TAG, "origin intent param : "+originIntent.getStringExtra("className"));
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("needHandleOneKeyLogin", false);
            intent.putExtra("className", getIntent().getStringExtra("className"));
            startActivityForResult(intent, getIntent().getIntExtra("requestCode", 0));
        }
    }

    @Override
    protected void setCutoutScreen(boolean cutoutScreen){
        // Ignores the argument and always enables cutout mode.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar(){
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().dismissLoadingDialog();
    }
}
