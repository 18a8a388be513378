/*
 * Requests an SMS verification code for a mobile number and operation type, optionally with an
 * image captcha, and reads the reply as a BaseResponse. Each request also attaches a device
 * identifier, sent encrypted in field "c". It is a random UUID kept in preferences under
 * "buryingpoint", so repeated calls reuse it. Both constructors pass true for both of the base
 * class's flags.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.mobile.frame.gutils.crypto.CryptoUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyroza.ecmall.business.login.task.request.LoginTask;

public class CaptchaSmsTask extends LoginTask<BaseResponse> {
    private String mMobileNumber;
    /**
     * Kept here because builder needs a context to reach the preferences.
     */
    private Context context;
    private String capthaCode;
    private String mType;

    public CaptchaSmsTask(Context context, String mobileNumber, String type) {
        super(context, true, true);
        this.context = context;
        this.mMobileNumber = mobileNumber;
        this.mType = type;
    }

    /**
     * Use this form when the user has entered an image captcha; the other constructor leaves it
     * null, so no captcha key is sent.
     */
    public CaptchaSmsTask(Context context, String phoneStr, String captchaCode, String type) {
        super(context, true, true);
        this.context = context;
        this.mMobileNumber = phoneStr;
        this.capthaCode = captchaCode;
        this.mType = type;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.captchaSmsUrl;
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mMobileNumber);
            jsonObject.put("operateType", mType);

            if("11".equalsIgnoreCase("11")){
                // A null or empty captcha is left out rather than sent blank.
                if(!TextUtils.isEmpty(capthaCode)){
                    jsonObject.put("captcha", capthaCode);
                }
                try {
                    // persistent random id, sent encrypted
                    PreferenceUtils.getPreferences(context);
                    String uuid = PreferenceUtils.getString("buryingpoint", "");
                    // The first call generates and stores a UUID, and later calls read the same
                    // value back, so the identifier stays the same across requests until the
                    // preference is cleared.
                    if(TextUtils.isEmpty(uuid)) {
                        uuid = UUID.randomUUID().toString();
                        PreferenceUtils.putString("buryingpoint", uuid);
                    }
                    // If reading, generating or encrypting fails, the empty catch swallows the
                    // exception and the body goes out without "c".
                    jsonObject.put("c", CryptoUtils.encrypt(uuid,"YOUR_3DES_KEY"));
                } catch (Exception e) {

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }
}
