/*
 * Request task that fetches the authorization code for an app. builder wraps appId, profileID and
 * sdkVersion from LoginDataManager.buildProfileParams in the base class's JSON builder.
 * getServerUrl points at LoginUrls.SHORT_TOKEN_URL, and parser produces a GetShortToken whose
 * tcode the authorization activity returns to the caller.
 */
package com.cyroza.ecmall.business.login.authorization.tasks;

import android.content.Context;

import com.cyroza.ecmall.business.login.authorization.bean.GetShortToken;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.ui.activity.LoginDataManager;
import com.cyroza.ecmall.business.login.util.LoginUrls;

public class GetShortTokenTask  extends LoggingLoginTask<GetShortToken> {

    private Context mContext;
    private String appId;
    private String profileID;
    private String sdkVersion;


    /**
     * profileID receives the current session token from the login authorization activity, and
     * showLoading is handed to the base task.
     */
    public GetShortTokenTask(Context context, boolean showLoading, String appId, String profileID, String sdkVersion) {
        super(context, showLoading);
        mContext = context;
        this.appId = appId;
        this.profileID = profileID;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String builder() {
        return super.createJsonBuilder(LoginDataManager.buildProfileParams(appId,profileID,sdkVersion));
    }

    @Override
    public GetShortToken parser(String json) {
        return GetShortToken.parseGetShortToken(json);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.SHORT_TOKEN_URL;
    }
}
