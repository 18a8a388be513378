/*
 * Sends the SMS code the user typed, together with the protected mobile info, to the risk-control
 * verify URL, and on success moves the stored login session over to this user before calling
 * validateCodeSuccess. The reply is decoded as a UserProfile by parser. onPost shows a
 * network-error toast on a null reply and stops there. Otherwise it sets AppState.isUpdating by
 * the outcome and passes the profile and its failReason to one of two abstract hooks.
 */
package com.cyroza.ecmall.business.login.riskcontrol.task;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * 风控短信验证码验证
 */
public abstract class VerifyValidationCodeTask extends LoggingLoginTask<UserProfile> {
    private String mobileNum;
    private String userName;
    private String mobileProtectInfo;
    private String validationCode;

    public VerifyValidationCodeTask(Context context, String mobileNum, String userName, String mobileProtectInfo, String validationCode) {
        super(context, true, true);
        this.mobileNum = mobileNum;
        this.userName = userName;
        this.mobileProtectInfo = mobileProtectInfo;
        this.validationCode = validationCode;
    }

    @Override
    public String builder() {
        JSONObject json = new JSONObject();
        try {
            // Only the code and the protected info go into the body; userName is used afterwards,
            // in onPost, for the session steps.
            json.put("verifyCode", validationCode);
            json.put("safeLg205", mobileProtectInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(json.toString());
    }

    @Override
    public void onPost(boolean isSuccess, UserProfile data, String errMsg) {
        super.onPost(isSuccess, data, errMsg);
        if (data == null) {
            ToastUtils.showText(mContext.getString(R.string.net_exception));
            return;
        }
        // The same "Y" test as the send-code task; for any other value isUpdating is reset to
        // false and validateCodeFailed runs instead.
        if ("Y".equalsIgnoreCase(data.isSuccess)) {
            AppState.isUpdating = true;
            // The success toast is skipped when LoginManager already has a listener registered.
            if (!LoginManager.getInstance().hasBangBangListener()) {
                ToastUtils.showText("登录成功");
            }

            // Session reset comes first: the logged-in flag is set false and earlier login info is
            // cleared, then auto-login is turned on. The new profile and user name are stored only
            // after these steps.
            LoginSessionUtils.setLoggedIn(mContext, false);
            LoginSessionUtils.clearLoginInfo(mContext);
            LoginSessionUtils.setAutoLogin(mContext, true);
            // A phone number cached in AppState is cleared when it equals the user name just
            // verified. userName must be non-null here, or equals throws a NullPointerException.
            if (userName.equals(AppState.getInstance().phone)) {
                AppState.getInstance().phone = "";
            }
            UserProfileUpdateUtils.updateConfiguserProfile(data);
            LoginSessionUtils.saveUserName(mContext, userName);
            // failReason is passed as the message even on success, so it may be empty or null.
            validateCodeSuccess(data, data.failReason);
        } else {
            AppState.isUpdating = false;
            validateCodeFailed(data, data.failReason);
        }
    }


    protected abstract void validateCodeSuccess(UserProfile data, String msg);

    protected abstract void validateCodeFailed(UserProfile data, String errMsg);

    @Override
    public String getServerUrl() {
        return LoginUrls.RISK_CONTROL_VERIFY_CODE_URL;
    }

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public UserProfile parser(String jsonValue) {
        return UserProfile.parseUserProfile(jsonValue);
    }
}
