/*
 * Wraps a manual-service card; construction decodes the extPara entry of the extra JSON into
 * mExtra as a ManMadeExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ManMadeExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * cardReChatVer cardReChatHor
 */
public class CardManMade extends BaseViewBean {

    public ManMadeExtra mExtra;

    public CardManMade(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // mExtra stays null if either the extra or extPara fails to parse, since the exception
            // is caught and ignored.
            mExtra = new Gson().fromJson(extPara, ManMadeExtra.class);
        } catch (Exception e) {
        }
    }
}
