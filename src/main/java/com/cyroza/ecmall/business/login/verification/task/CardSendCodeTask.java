/*
 * Fills in a LoginTask with the card code address, a body built from an empty JSON object, and
 * MyMemberCardSendCodeBean as the answer's class; isShowProgress goes straight to the base
 * constructor.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberCardSendCodeBean;

/** Sends an SMS code to the mobile of the member card. */
public class CardSendCodeTask extends LoginTask<MyMemberCardSendCodeBean> {
    public CardSendCodeTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CARD_SEND_CODE_URL;
    }

    @Override
    public String builder() {
        // No mobile is named here; the body starts from "{}".
        return super.createJsonBuilder("{}");
    }

    @Override
    public Class<MyMemberCardSendCodeBean> getTClass() {
        return MyMemberCardSendCodeBean.class;
    }
}
