package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.layout.CustomCaptchaLayout;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginDataManager;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;

/**
 * The account and password login. A success sets the session (AppState.isUpdating, logged in,
 * the profile saved) before onPost; an answer that asks for the picture captcha shows the form's
 * captcha row with a new picture; one stopped by the risk control hands its appId to
 * onRiskIntercepted.
 */
public class LoginTask extends LoggingLoginTask<UserProfile> {
    private final String mUserName;
    private final String mPassword;
    private final String mCaptcha;
    private final CustomCaptchaLayout mCaptchaLayout;
    private final String mIsAuthorized;
    private final String mAppId;

    public LoginTask(Context context, boolean isShowErrorToast, String userName, String password, String captcha,
                     CustomCaptchaLayout captchaLayout, String isAuthorized, String appId) {
        super(context, isShowErrorToast);
        mUserName = userName;
        mPassword = password;
        mCaptcha = captcha;
        mCaptchaLayout = captchaLayout;
        mIsAuthorized = isAuthorized;
        mAppId = appId;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.memberLoginUrl;
    }

    @Override
    public String builder() {
        return super.createJsonBuilder(LoginDataManager.buildLoginRequestWithAppId(mContext, mUserName, mPassword,
                mCaptcha, "", mIsAuthorized, mAppId));
    }

    @Override
    public UserProfile parser(String jsonStr) {
        return UserProfile.parseUserProfile(jsonStr);
    }

    @Override
    public void onPost(boolean success, UserProfile result, String message) {
        if (result != null && "Y".equalsIgnoreCase(result.isSuccess)) {
            AppState.isUpdating = true;
            LoginSessionUtils.setLoggedIn(mContext, true);
            UserProfileUpdateUtils.updateConfiguserProfile(result);
            LoginSessionUtils.saveLoginAccount(mContext, mUserName);
            changeUI();
        } else if (result != null && result.isNeedCaptcha) {
            if (result.isRiskIntercepted && TextUtils.isEmpty(result.failReason)) {
                onRiskIntercepted(result.appId);
            } else if (mCaptchaLayout != null) {
                mCaptchaLayout.setVisibility(View.VISIBLE);
                mCaptchaLayout.getCaptcha();
            }
        }
        super.onPost(success, result, message);
    }

    /** Hook: the form is emptied after a login. */
    public void changeUI() {
    }

    /** Hook: the risk control asks for its captcha under the appId. */
    public void onRiskIntercepted(String dxAppId) {
    }

    /** Hook: the risk control sends the user to its page. */
    public void onRiskControlPage(String historyNum, String currentNum, String isChannel) {
    }
}
