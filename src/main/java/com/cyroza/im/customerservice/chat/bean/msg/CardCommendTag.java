/*
 * Wraps a tag recommendation message; the constructor decodes the extPara entry of the extra JSON
 * into mCommendExtra as a CommendTagExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CommendTagExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * cardREComChat
 */
public class CardCommendTag extends BaseViewBean {

    public CommendTagExtra mCommendExtra;

    public CardCommendTag(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Exceptions from either parse step are caught and ignored, so mCommendExtra is null
            // after a failure.
            mCommendExtra = new Gson().fromJson(extPara, CommendTagExtra.class);
        } catch (Exception e) {
        }
    }
}
