package com.cyroza.im.chat.customexpression.task;

import android.content.Context;

import com.cyroza.ecmall.core.task.ProgressTask;

/**
 * Fetches the mobile-secret endpoint and parses the reply into IMPrivacyBean through getTClass.
 */
public class IMPrivacyRequestTask extends ProgressTask<IMPrivacyBean> {

    public IMPrivacyRequestTask(Context context) {
        super(context, false);
    }

    @Override
    public String getServerUrl() {
        return UserMobileSecretUrls.USER_MOBILE_SECRET_URL;
    }

    @Override
    public Class<IMPrivacyBean> getTClass() {
        return IMPrivacyBean.class;
    }
}
