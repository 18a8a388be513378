/*
 * Fills in a LoginTask with the card binding address, a body built from an empty JSON object, and
 * MyMemberBindingCardAllBean as the answer's class; isShowProgress goes straight to the base
 * constructor.
 */
package com.cyroza.ecmall.business.login.verification.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.ecmall.business.login.verification.bean.MyMemberBindingCardAllBean;

/** Asks for the member cards bound to the account. */
public class CardBindingTask extends LoginTask<MyMemberBindingCardAllBean> {
    public CardBindingTask(Context context, boolean isShowProgress) {
        super(context, isShowProgress);
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.CARD_BINDING_URL;
    }

    @Override
    public String builder() {
        // The request takes no parameters, so the body starts from "{}".
        return super.createJsonBuilder("{}");
    }

    @Override
    public Class<MyMemberBindingCardAllBean> getTClass() {
        return MyMemberBindingCardAllBean.class;
    }
}
