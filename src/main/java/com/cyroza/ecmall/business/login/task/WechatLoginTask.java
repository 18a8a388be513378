/*
 * Logs in with a WeChat authorization code and maps the reply to WechatResult. The body carries
 * the code together with an isOutputResponseJson flag, and the base class is called with true then
 * false.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.WechatResult;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatLoginTask extends LoginTask<WechatResult> {

    private String mCode;

    public WechatLoginTask(Context context, String code) {
        super(context, true, false);
        this.mCode = code;
    }

    @Override
    public String builder() {
        JSONObject json = new JSONObject();
        try {
            // The flag is sent as the string "true", not as a JSON boolean.
            json.put("isOutputResponseJson", "true");
            json.put("code", mCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(json.toString());
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.wechatLoginUrl;
    }

    @Override
    public Class<WechatResult> getTClass() {
        return WechatResult.class;
    }
}
