/*
 * Wraps a multi-round Q&A card, holding the message body as mContentText and the extPara entry of
 * the extra JSON decoded into a MultipleAnswersExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MultipleAnswersExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * 多轮问答卡片
 */
public class CardMultipleAnswers extends BaseViewBean {

    public MultipleAnswersExtra mExtra;

    public String mContentText = "";


    public CardMultipleAnswers(XMessage xMessage) {
        super(xMessage);
        // Taken from the body before the extra is parsed, so it is set even when that parse fails.
        mContentText = xMessage.getMsgBody();
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Any exception leaves mExtra null.
            mExtra = new Gson().fromJson(extPara, MultipleAnswersExtra.class);
        } catch (Exception e) {
        }
    }
}
