/*
 * Fills in a LoginTask with the card verify address, a body built from an empty JSON object, and
 * MyMemberCardVerifyBean as the answer's class; isShowProgress goes straight to the base
 * constructor.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberCardVerifyBean;

/** Asks which mobile the member card is activated with (its tip). */
public class CardVerifyTask extends LoginTask<MyMemberCardVerifyBean> {
    public CardVerifyTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CARD_VERIFY_URL;
    }

    @Override
    public String builder() {
        // No card or mobile is named here; the body starts from "{}".
        return super.createJsonBuilder("{}");
    }

    @Override
    public Class<MyMemberCardVerifyBean> getTClass() {
        return MyMemberCardVerifyBean.class;
    }
}
