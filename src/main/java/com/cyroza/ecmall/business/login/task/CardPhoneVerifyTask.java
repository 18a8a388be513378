/*
 * Sends a card id and phone number for verification and maps the reply to VerificationCodeBean.
 * The body is a two-entry map serialized by JsonUtils2 and then wrapped by createJsonBuilder.
 * Result handling is inherited from LoggingLoginTask, and onPost only delegates to it.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;

import com.cyroza.ecmall.business.login.bean.VerificationCodeBean;
import com.cyroza.ecmall.business.login.task.request.LoggingLoginTask;
import com.cyroza.ecmall.business.login.util.LoginUrls;
import com.cyroza.im.common.utils.json.JsonUtils2;

import java.util.HashMap;

public class CardPhoneVerifyTask extends LoggingLoginTask<VerificationCodeBean> {
    /**
     * Key names for the request map. They are instance fields, so every task holds its own copy.
     */
    private String CARD_ID = "cardId";
    private String PHONE = "phone";
    private String cardId;
    private String phone;

    public CardPhoneVerifyTask(Context context, boolean isProgressShow,
                               String cardId, String phone) {
        super(context, isProgressShow);
        this.cardId = cardId;
        this.phone = phone;
    }

    @Override
    public String builder() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A HashMap keeps no fixed key order, so the two keys may be serialized in either order.
        params.put(CARD_ID, cardId);
        params.put(PHONE, phone);
        return super.createJsonBuilder(JsonUtils2.toJson(params));
    }

    @Override
    public String getServerUrl() {
        return LoginUrls.cardPhoneVerifyUrl;
    }

    @Override
    public Class<VerificationCodeBean> getTClass() {
        return VerificationCodeBean.class;
    }

    @Override
    public void onPost(boolean isSuccess, VerificationCodeBean t, String message) {
        super.onPost(isSuccess, t, message);
    }
}
