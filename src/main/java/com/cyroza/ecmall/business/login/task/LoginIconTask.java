package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * Asks the server for the login page's logo; a successful answer hands its address to
 * updateImgIcon.
 */
public class LoginIconTask extends LoginTask<LoginIconTask.LoginIcon> {

    /** The server's answer: the logo's address. */
    public static class LoginIcon extends BaseResponse {
        public String imgUrl;
    }

    public LoginIconTask(Context context, boolean isShowErrorToast) {
        super(context, isShowErrorToast);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.LOGIN_ICON_URL;
    }

    @Override
    public String builder() {
        return super.createJsonBuilder("{}");
    }

    @Override
    public Class<LoginIcon> getTClass() {
        return LoginIcon.class;
    }

    @Override
    public void onPost(boolean isSuccess, LoginIcon result, String message) {
        super.onPost(isSuccess, result, message);
        if (isSuccess && result != null) {
            updateImgIcon(result.imgUrl);
        }
    }

    /** Hook for the page: shows the logo at the address. */
    public void updateImgIcon(String imgUrl) {
    }
}
