/*
 * Wraps a text-prompt card, keeping the message body and decoding the extra JSON into a
 * NeedTextExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * cardSkillQuestionEasy
 */
public class CardNeedText extends BaseViewBean {

    public NeedTextExtra mExtra;

    public String mContentText = "";


    public CardNeedText(XMessage xMessage) {
        super(xMessage);
        mContentText = xMessage.getMsgBody();
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            // Unlike the other cards, this decodes the whole extra object, not its extPara entry;
            // the JSONObject step rejects text that is not a JSON object before Gson sees it.
            mExtra = new Gson().fromJson(obj.toString(), NeedTextExtra.class);
        } catch (Exception e) {
        }
    }
}
