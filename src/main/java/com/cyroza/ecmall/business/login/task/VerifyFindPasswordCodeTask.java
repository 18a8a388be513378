/*
 * Checks a verification code during password recovery. It sends the code and its source through
 * FindPassWordEntity.createRequestJson and reads the reply as BaseResponse.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.FindPassWordEntity;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 检验验证码 查找密码
 */
public class VerifyFindPasswordCodeTask extends LoginTask<BaseResponse> {
    private String code;
    private String from;

    public VerifyFindPasswordCodeTask(Context context, boolean isProgressShow, String code, String from) {
        super(context, isProgressShow);
        this.code = code;
        this.from = from;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.verifyFindPasswordCodeUrl;
    }

    @Override
    public String builder() {
        Map<String, String> req = new HashMap<>();
        // Both entries are always added, including null values, and how those are serialized
        // depends on createRequestJson.
        req.put("code", code);
        req.put("from", from);
        return super.createJsonBuilder(FindPassWordEntity.createRequestJson(req));
    }

    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
