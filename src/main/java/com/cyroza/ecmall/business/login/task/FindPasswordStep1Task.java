/*
 * First step of password recovery: sends mobile, login name and verification code, and parses the
 * reply into FindPassWordEntity.FindPasswordStep1. FindPassWordEntity.createRequestJson turns the
 * map into JSON, which createJsonBuilder then wraps. Parsing goes through
 * FindPassWordEntity.parseStep1Json rather than a response class.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.FindPassWordEntity;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordStep1Task extends LoggingLoginTask<FindPassWordEntity.FindPasswordStep1> {
    private String phoneNum;
    private String userName;
    private String verifyCode;

    public FindPasswordStep1Task(Context context, boolean isProgressShow, String phoneStr, String userName, String code) {
        super(context, isProgressShow);
        this.phoneNum = phoneStr;
        this.userName = userName;
        this.verifyCode = code;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.findPasswordStep1Url;
    }

    @Override
    public String builder() {
        Map<String, String> req = new HashMap<>();
        // All three entries are always added, even when a value is null, and how nulls come out
        // depends on createRequestJson.
        req.put("mobile", phoneNum);
        req.put("loginName", userName);
        req.put("verifyCode", verifyCode);
        return super.createJsonBuilder(FindPassWordEntity.createRequestJson(req));
    }

    @Override
    public FindPassWordEntity.FindPasswordStep1 parser(String responseData) {
        return FindPassWordEntity.parseStep1Json(responseData);
    }
}
