/*
 * Fetches the list of third-party logins from THIRD_LOGIN_LIST_URL. The base task parses the
 * answer into ThirdLoginResponse, which holds the login entries and the page's announcement.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.ThirdLoginResponse;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;

/** Asks which third-party logins the login page offers, with its announcement. */
public class ThirdLoginListTask extends LoginTask<ThirdLoginResponse> {

    public ThirdLoginListTask(Context context, boolean isShowErrorToast) {
        super(context, isShowErrorToast);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.THIRD_LOGIN_LIST_URL;
    }

    @Override
    public String builder() {
        // The request takes no parameters, so an empty JSON object is wrapped as the body.
        return super.createJsonBuilder("{}");
    }

    @Override
    public Class<ThirdLoginResponse> getTClass() {
        return ThirdLoginResponse.class;
    }
}
