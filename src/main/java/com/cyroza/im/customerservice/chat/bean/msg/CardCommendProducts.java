/*
 * Wraps a product recommendation menu message; the constructor decodes the extPara entry of the
 * extra JSON into mCommendExtra as a CommendProductExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * multiMenu
 */
public class CardCommendProducts extends BaseViewBean {

    public CommendProductExtra mCommendExtra;

    public CardCommendProducts(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // optString returns a nested object as its JSON text, so extPara decodes whether it
            // arrives as a string or an object; failures leave the field null.
            mCommendExtra = new Gson().fromJson(extPara, CommendProductExtra.class);
        } catch (Exception e) {
        }
    }
}
