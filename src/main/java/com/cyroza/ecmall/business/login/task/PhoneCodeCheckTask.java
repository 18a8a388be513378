/*
 * Sends the SMS code entered while adding a phone number to the check endpoint and reads the reply
 * as BaseResponse. The body holds a single "code" field wrapped by createJsonBuilder.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONObject;

/*
 * 补充手机号码“填写手机，获取中” 手机验证码接口
 */
public class PhoneCodeCheckTask extends LoginTask<BaseResponse> {
    private String phoneCode;

    public PhoneCodeCheckTask(Context context, boolean isProgressShow, String phoneCode) {
        super(context, isProgressShow);
        this.phoneCode = phoneCode;
    }

    /**
     * Leaves phoneCode null, and Android's JSONObject.put then drops the key, so builder sends an
     * empty object.
     */
    public PhoneCodeCheckTask(Context context, boolean isProgressShow) {
        super(context, isProgressShow);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.phoneCodeCheckUrl;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", phoneCode);
        } catch (Exception e) {
            // A failure is only printed, and the body is still sent.
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
