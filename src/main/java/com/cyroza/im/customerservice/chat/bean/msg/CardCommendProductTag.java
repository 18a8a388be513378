/*
 * Wraps a product-tag recommendation message; construction parses the extra JSON and decodes its
 * extPara entry into mCommendExtra as a CommendProductTagExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendProductTagExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * grapRowChat
 */
public class CardCommendProductTag extends BaseViewBean {

    public CommendProductTagExtra mCommendExtra;

    public CardCommendProductTag(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // If the extra or extPara is invalid, the exception is caught and ignored and
            // mCommendExtra stays null, so readers must check it.
            mCommendExtra = new Gson().fromJson(extPara, CommendProductTagExtra.class);
        } catch (Exception e) {
        }
    }
}
