/*
 * Registers a new user from a NewRegisterBean and parses the reply into a UserProfile. builder
 * sends the mobile, password and verify code, a nested extendParams object with the device MAC and
 * IMEI, and the referral code when present. The AES and MD5 keys are read from LoginConfig once,
 * when the class is loaded. getReqInfoString uses the AES key to encrypt a mobile-and-password
 * JSON on request.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.bean.NewRegisterBean;
import com.cyroza.ecmall.business.login.bean.UserProfile;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginConfig;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.mobile.frame.gutils.crypto.AesCipher;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTask extends LoggingLoginTask<UserProfile> {

    /**
     * Static, so the value is fixed at class load, and a later change in LoginConfig is not seen
     * here.
     */
    private static final String AES_KEY = LoginConfig.getInstance().aesKey;
    private static final String MD5_KEY = LoginConfig.getInstance().md5Key;

    private NewRegisterBean newRegisterBean;

    public RegisterTask(Context context, NewRegisterBean newRegisterBean) {
        super(context, true, true);
        this.newRegisterBean = newRegisterBean;
    }


    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            String timeStamp = String.valueOf(new Date().getTime());
            jsonObject.put("mobile", newRegisterBean.mobile);
            jsonObject.put("passWord", newRegisterBean.passWord);
            // extendParams is nested as an object, not a string, so it serializes as
            // {"phoneMac":...,"phoneImei":...} inside the body.
            jsonObject.put("extendParams", getExtendParams());
            // The bean's verifyCodeCode field is sent under the key verifyCode.
            jsonObject.put("verifyCode", newRegisterBean.verifyCodeCode);
            // Added only when non-empty, so a null or empty recommendCode leaves the key out.
            if (!TextUtils.isEmpty(getReferralCode())) {
                jsonObject.put("referralCode", getReferralCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    private String getReferralCode() {
        if (newRegisterBean != null) {
            return newRegisterBean.recommendCode;
        }
        return null;
    }

    /**
     * Returns the mobile and password as a JSON string, AES-encrypted with AES_KEY when isEncrypt
     * is true. If building the JSON throws, the empty default is used instead of the JSON.
     */
    private String getReqInfoString(boolean isEncrypt) {
        String ret = "";
        try {
            JSONObject pwdObject = new JSONObject();
            pwdObject.put("mobile", newRegisterBean.mobile);
            pwdObject.put("passWord", newRegisterBean.passWord);
            ret = pwdObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEncrypt) {
            ret = AesCipher.encrypt(ret, AES_KEY);
        }
        return ret;
    }

    private JSONObject getExtendParams() {
        JSONObject extendParams = new JSONObject();
        // Failures are only printed, and the possibly partial object is still nested in the
        // request.
        try {
            extendParams.put("phoneMac", newRegisterBean.phoneMac);
            extendParams.put("phoneImei", newRegisterBean.phoneImei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extendParams;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.registerUrl;
    }

    @Override
    public UserProfile parser(String jsonData) {
        return UserProfile.parseUserProfile(jsonData);
    }

}
