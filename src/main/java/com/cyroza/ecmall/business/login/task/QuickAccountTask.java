/*
 * Fetches the quick-access accounts for a given type and parses them into
 * MyGomeQuickAccountAllBean. onPost skips the base class handling and hands the parsed bean
 * straight to updateUI. updateUI does nothing unless a subclass overrides it.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountAllBean;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * 快捷获取前置的账户 “我的国美”
 */
public class QuickAccountTask extends LoginTask<MyGomeQuickAccountAllBean> {
    /**
     * The "login" default is always replaced by the constructor argument, even when that argument
     * is null.
     */
    private String type = "login";

    public QuickAccountTask(Context context, boolean isProgressShow, String type) {
        super(context, isProgressShow);
        this.type = type;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.quickAccountUrl;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.createJsonBuilder(jsonObject.toString());
    }

    @Override
    public void onPost(boolean isSuccess, MyGomeQuickAccountAllBean t, String message) {
        // Called whatever isSuccess is. super.onPost is not called, so the base class's post
        // handling does not run for this task.
        updateUI(t);
    }

    @Override
    public MyGomeQuickAccountAllBean parser(String responseData) {
        return MyGomeQuickAccountAllBean.parseMyGomeQuickAccountAllBean(responseData);
    }

    public void updateUI(MyGomeQuickAccountAllBean t) {
    }
}
