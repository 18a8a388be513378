/*
 * Keeps the mobile and the purpose string given at construction and sends both as the "mobile" and
 * "type" fields of the JSON body to LoginUrls.SEND_MESSAGE_URL; the answer is read as
 * MemberLoginSendMessage.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MemberLoginSendMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends an SMS code to the mobile for the given purpose (type). */
public class SendMessageTask extends LoginTask<MemberLoginSendMessage> {
    private final String mobile;
    private final String type;

    public SendMessageTask(Context context, boolean isShowProgress, String mobile, String type) {
        super(context, isShowProgress);
        this.mobile = mobile;
        this.type = type;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.SEND_MESSAGE_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are put in one try. A null value for either drops only that key, so the
            // other is still sent. The catch only logs, and the body is built from what was put.
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", type);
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
