/*
 * Keeps the code and two purpose strings given at construction and sends them as the "code",
 * "type" and "operateType" fields of the JSON body to LoginUrls.VERIFY_OLD_PHONE_URL; the answer
 * is read as MemberLoginSendMessage.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the code sent to the old mobile for the given purpose. */
public class VerifyOldPhoneTask extends LoginTask<MemberLoginSendMessage> {
    private final String code;
    private final String type;
    private final String operateType;

    public VerifyOldPhoneTask(Context context, boolean isShowProgress, String code, String type, String operateType) {
        super(context, isShowProgress);
        this.code = code;
        this.type = type;
        this.operateType = operateType;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.VERIFY_OLD_PHONE_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        // No mobile is sent, only the code and the two purpose strings. A null value for any of
        // them drops only that key, and the catch only logs, so the body is still built.
        try {
            jsonObject.put("code", code);
            jsonObject.put("type", type);
            jsonObject.put("operateType", operateType);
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
