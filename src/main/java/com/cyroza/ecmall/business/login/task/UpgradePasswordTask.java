/*
 * Sends a new login password to the upgrade endpoint and maps the reply to
 * UpgradeLoginPwdResponse. LoginDataManager.buildPasswordRequest builds the body from the stored
 * context and password, and createJsonBuilder wraps it.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.UpgradeLoginPwdResponse;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginDataManager;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * 我的 国美修改密码接口
 */
public class UpgradePasswordTask extends LoginTask<UpgradeLoginPwdResponse> {
    private Context context;
    private String passWord;

    public UpgradePasswordTask(Context context, String passWord) {
        super(context);
        this.passWord = passWord;
        this.context = context;
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.upgradePasswordUrl;
    }

    @Override
    public String builder() {
        // The password is handed over as given, and this class does no checking or encoding of it.
        String reqString = LoginDataManager.buildPasswordRequest(context, passWord);
        return super.createJsonBuilder(reqString);
    }

    @Override
    public Class<UpgradeLoginPwdResponse> getTClass() {
        return UpgradeLoginPwdResponse.class;
    }
}
