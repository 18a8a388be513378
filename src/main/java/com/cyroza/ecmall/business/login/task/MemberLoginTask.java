/*
 * Performs username and password login and maps the reply to MemberLogin.
 * LoginDataManager.buildLoginRequestWithMode builds the whole body from the stored username,
 * password, code, auto-login mode and app id, and createJsonBuilder wraps it. onPost only forwards
 * to the logging base class.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.MemberLogin;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginDataManager;
import com.cyroza.ecmall.business.login.util.LoginUrls;

public class MemberLoginTask extends LoggingLoginTask<MemberLogin> {
    /**
     * Kept so builder can hand a context to LoginDataManager.
     */
    private Context mContext;
    private String mUsername;
    private String mPassword;
    private String mCode;
    private String autoLoginMode;
    private String appId;

    public MemberLoginTask(Context context, boolean isProgressShow, String username, String password, String code, String autoLoginMode, String appId) {
        super(context, isProgressShow);
        mContext = context;
        mUsername = username;
        mPassword = password;
        mCode = code;
        this.autoLoginMode = autoLoginMode;
        this.appId = appId;

    }

    @Override
    public String getServerUrl() {
        return LoginUrls.memberLoginUrl;
    }

    @Override
    public String builder() {
        // The field values are passed through unchanged, and this class itself applies no encoding
        // to the password.
        String reqString = LoginDataManager.buildLoginRequestWithMode(mContext, mUsername, mPassword, mCode, autoLoginMode, appId);
        return super.createJsonBuilder(reqString);
    }

    @Override
    public Class<MemberLogin> getTClass() {
        return MemberLogin.class;
    }

    @Override
    public void onPost(boolean isSuccess, MemberLogin t, String message) {
        super.onPost(isSuccess, t, message);
    }
}
