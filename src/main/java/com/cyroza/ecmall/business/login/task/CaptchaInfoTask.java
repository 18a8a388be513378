/*
 * Requests a picture captcha from CAPTCHA_INFO_URL. builder puts the code type in a one-field JSON
 * body and wraps it through createJsonBuilder. The base task parses the answer into
 * ProFileCheckodeResponse, whose photoUrl names the picture.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.ProFileCheckodeResponse;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks for a picture captcha of the given kind (the form's code type); the answer names its picture. */
public class CaptchaInfoTask extends LoginTask<ProFileCheckodeResponse> {
    /**
     * Fixed at construction and sent unchanged as the body's type field.
     */
    private final String codeType;

    public CaptchaInfoTask(Context context, boolean isShowErrorToast, String codeType) {
        super(context, isShowErrorToast);
        this.codeType = codeType;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CAPTCHA_INFO_URL;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null codeType leaves the body with no type key, because org.json's put removes the
            // mapping for a null value.
            jsonObject.put("type", codeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public Class<ProFileCheckodeResponse> getTClass() {
        return ProFileCheckodeResponse.class;
    }
}
