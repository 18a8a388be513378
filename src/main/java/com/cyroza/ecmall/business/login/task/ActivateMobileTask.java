/*
 * Sends a mobile number and its SMS check code to the activation endpoint and turns the reply into
 * a PhoneActivation. The request body comes from Register.createActivateMobile and is wrapped by
 * the base class's createJsonBuilder, and the reply is parsed by Register.parseActivateMobile.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.PhoneActivation;
import com.cyroza.ecmall.business.login.bean.Register;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * 手机验证码确认接口
 */
public class ActivateMobileTask extends LoginTask<PhoneActivation> {
    private String mobile;
    private String mobileCheck;

    public ActivateMobileTask(Context context, boolean isProgressShow, String mobile, String mobileCheck) {
        super(context, isProgressShow);
        this.mobile = mobile;
        this.mobileCheck = mobileCheck;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.activateMobileUrl;
    }

    @Override
    public String builder() {
        // Both values are passed on exactly as given at construction, and nothing here checks them
        // for null or empty.
        return super.createJsonBuilder(Register.createActivateMobile(mobile, mobileCheck));
    }

    @Override
    public PhoneActivation parser(String jsonData) {
        return Register.parseActivateMobile(jsonData);
    }

}
