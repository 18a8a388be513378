/*
 * Requests an SMS code from VERIFY_CODE_URL_DEFAULT. The constructor fixes the mobile, the check
 * code, the purpose and the appId, and builder puts all four in a JSON body wrapped by
 * createJsonBuilder. The answer parses into VerifyCodeResponse, whose mobileUseDX and appId tell
 * the caller whether the risk captcha must come first.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.VerifyCodeResponse;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS code to the mobile for the given purpose (codeType), with the picture captcha or
 * the risk captcha's token (checkCode) and the risk captcha's appId.
 */
public class VerifyCodeRequestTask extends LoginTask<VerifyCodeResponse> {
    private final String mobile;
    private final String checkCode;
    private final String codeType;
    private final String appId;

    public VerifyCodeRequestTask(Context context, String mobile, String checkCode, String codeType, String appId) {
        // Error toasts are always on for this task; the constructor offers no way to turn them
        // off.
        super(context, true);
        this.mobile = mobile;
        this.checkCode = checkCode;
        this.codeType = codeType;
        this.appId = appId;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.VERIFY_CODE_URL_DEFAULT;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // The checkCode goes under the key captcha. A null value for it or for appId drops
            // that key, because org.json's put removes a null mapping.
            jsonObject.put("captcha", checkCode);
            jsonObject.put("type", codeType);
            jsonObject.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<VerifyCodeResponse> getTClass() {
        return VerifyCodeResponse.class;
    }
}
