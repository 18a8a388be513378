/*
 * Request task that asks the server whether the calling app's authorization request is valid.
 * builder wraps the appId, rk, dm and sdkVersion parameters from
 * LoginDataManager.buildAppRegisterParams in the base class's JSON builder. getServerUrl points at
 * LoginUrls.CHECK_APP_URL, and parser turns the response into a CheckApp.
 */
package com.cyroza.ecmall.business.login.authorization.tasks;

import android.content.Context;

import com.cyroza.ecmall.business.login.authorization.bean.CheckApp;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginDataManager;
import com.cyroza.ecmall.business.login.util.LoginUrls;

public class CheckAppTask extends LoggingLoginTask<CheckApp> {

    private Context mContext;
    private String appId;
    private String rk;
    private String dm;
    private String sdkVersion;


    /**
     * showLoading is handed to the base task; the authorization activity passes true.
     */
    public CheckAppTask(Context context, boolean showLoading, String appId, String rk, String dm, String sdkVersion) {
        super(context, showLoading);
        mContext = context;
        this.appId = appId;
        this.rk = rk;
        this.dm = dm;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String builder(){
        return super.createJsonBuilder(LoginDataManager.buildAppRegisterParams(appId, rk, dm, sdkVersion));
    }

    @Override
    public CheckApp parser(String json) {
        return CheckApp.parseCheckApp(json);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CHECK_APP_URL;
    }
}
