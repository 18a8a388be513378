/*
 * Keeps the mobile and the typed code given at construction and sends them as the "mobile" and
 * "code" fields of the JSON body to LoginUrls.VERIFICATION_VERIFY_CODE_URL; the answer is read as
 * MemberLoginSendMessage.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the SMS code sent to the mobile. */
public class VerifyCodeTask extends LoginTask<MemberLoginSendMessage> {
    private final String mobile;
    private final String code;

    public VerifyCodeTask(Context context, boolean isShowProgress, String mobile, String code) {
        super(context, isShowProgress);
        this.mobile = mobile;
        this.code = code;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.VERIFICATION_VERIFY_CODE_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        // The mobile goes with the code so that the check matches the number the code was sent to.
        // A null value for either drops only that key, and the catch only logs.
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<MemberLoginSendMessage> getTClass() {
        return MemberLoginSendMessage.class;
    }
}
