/*
 * Keeps the new mobile given at construction and sends it as the single "mobile" field of the JSON
 * body to LoginUrls.VERIFICATION_SEND_CODE_URL; the answer is read as MemberLoginSendMessage, with
 * the code's length and life.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an SMS code to a new mobile. */
public class SendCodeTask extends LoginTask<MemberLoginSendMessage> {
    private final String mobile;

    public SendCodeTask(Context context, boolean isShowProgress, String mobile) {
        super(context, isShowProgress);
        this.mobile = mobile;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.VERIFICATION_SEND_CODE_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        // A null mobile drops the key, leaving the body "{}"; the catch only logs, and the body is
        // still built from whatever was put.
        try {
            jsonObject.put("mobile", mobile);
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
