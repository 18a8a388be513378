/*
 * Sends a mobile number and verification code to the fast-login endpoint and reacts to the
 * UserProfile reply according to mType. builder serializes the fields as a fastjson FastLoginBean
 * stamped with the current time, and parser turns the reply into a UserProfile. For type "2",
 * onPost stores the login session and calls onLoginSuccess, routes a risk interception to
 * onRiskIntercepted, or shows the failure reason. For type "3", any reply goes to
 * onVoiceVerifyCodeSuccess. Subclasses override the three empty hooks to continue the flow.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.business.login.bean.FastLoginBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginSessionUtils;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.util.UserProfileUpdateUtils;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.mobile.frame.gutils.crypto.AesCipher;
import com.cyroza.mobile.login.LoginManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 快速登录任务
 */
public class FastLoginTask extends LoggingLoginTask<UserProfile> {
    private final String mMobile;
    private final String mMobileCode;
    private final String mCaptcha;
    private final String mType;
    private final String appId;
    private final String invokeFrom;
    /**
     * These static finals are read once, when the class is initialized, so later changes in
     * LoginConfig are not seen here.
     */
    private final static String AES_KEY    = LoginConfig.getInstance().aesKey;
    private final static String MD5_KEY    = LoginConfig.getInstance().md5Key;

    public FastLoginTask(Context context, String mobile, String mobileCode, String captcha,
                         String type, String invokeFrom,String appId) {
        super(context, true, true);
        mMobile = mobile;
        mMobileCode = mobileCode;
        mCaptcha = captcha;
        mType = type;
        this.invokeFrom = invokeFrom;
        this.appId=appId;
    }

    @Override
    public Class<UserProfile> getTClass() {
        return UserProfile.class;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.FAST_LOGIN_URL;
    }

    @Override
    public String builder() {
        FastLoginBean body = new FastLoginBean();
        // Request time in milliseconds since the epoch, as a decimal string.
        body.reqTime = String.valueOf(new Date().getTime());
        body.mobile = mMobile;
        body.verifyCode = mMobileCode;
        body.type = mType;
        body.captcha = mCaptcha;
        body.requestId = "mobile";
        body.invokeFrom = invokeFrom;
        // appId is set only when non-empty; otherwise the bean keeps its default value.
        if(!TextUtils.isEmpty(appId)){
            body.appId=appId;
        }
        // fastjson's default serialization leaves out fields that are still null, such as appId
        // when none was given.
        String json= JSON.toJSONString(body);
        return super.createJsonBuilder(json);
    }

    /**
     * 获取加密请求参数
     *
     */
    private String getReqInfoString(boolean AESNeeded) {
        // Builds the same four fields as a JSON string and AES-encrypts it with AES_KEY when
        // asked. A JSON failure leaves reqInfo as "", which is returned or encrypted as is.
        String reqInfo = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mMobile);
            jsonObject.put("verifyCode", mMobileCode);
            jsonObject.put("type", mType);
            jsonObject.put("captcha", mCaptcha);
            reqInfo = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(AESNeeded){
            return AesCipher.encrypt(reqInfo, AES_KEY);
        }else{
            return reqInfo;
        }
    }

    @Override
    public UserProfile parser(String jsonStr) {
        return UserProfile.parseUserProfile(jsonStr);
    }

    @Override
    public void onPost(boolean result, UserProfile userProfile, String errDesc) {
        super.onPost(result, userProfile, errDesc);
        // Comparing with "2".equals means a null mType falls through to the last branch instead of
        // throwing.
        if ("2".equals(mType)) {
            if (userProfile == null) {
                return;
            }
            if ("Y".equalsIgnoreCase(userProfile.isSuccess)) {
                // The success toast is shown only when LoginManager reports no BangBang listener.
                if (!LoginManager.getInstance().hasBangBangListener()) {
                    ToastUtils.showText(mContext, "登录成功");
                }
                // The flags are set, the profile saved and the mobile stored before onLoginSuccess
                // runs, so the hook sees the stored session.
                AppState.isUpdating = true;
                // 清除二次验证登录标识flagB
                LoginSessionUtils.setLoginFlagB(mContext, false);
                LoginSessionUtils.setLoggedIn(mContext, true);
                // 保存登录信息到SharedPreferences中
                UserProfileUpdateUtils.updateConfiguserProfile(userProfile);
                // 保存用户登录时使用的手机号码
                LoginSessionUtils.saveLoginMobile(mContext, mMobile);
                onLoginSuccess(userProfile);
            } else if ("E003".equals(userProfile.failCode)
                    && userProfile.isNeedCaptcha && userProfile.isRiskIntercepted && TextUtils.isEmpty(userProfile.failReason)) {
                onRiskIntercepted(userProfile.appId);
            } else if (!TextUtils.isEmpty(userProfile.failReason)) {
                ToastUtils.showText(mContext, userProfile.failReason);
            }
        } else if ("3".equals(mType)) {
            if (userProfile == null) {
                return;
            }
            // Type "3" calls the hook for any non-null reply, whatever its isSuccess value.
            onVoiceVerifyCodeSuccess(userProfile);
        } else {
            // Any other type only shows a non-empty failReason; success replies trigger nothing
            // here.
            if (userProfile != null && !TextUtils.isEmpty(userProfile.failReason)) {
                ToastUtils.showText(mContext, userProfile.failReason);
            }
        }
    }

    /**
     * Empty hooks that subclasses override; by default, each outcome ends after the session work
     * and toasts above.
     */
    protected void onLoginSuccess(UserProfile userProfile) {}

    protected void onVoiceVerifyCodeSuccess(UserProfile userProfile) {}

	protected void onRiskIntercepted(String url) {}
}
