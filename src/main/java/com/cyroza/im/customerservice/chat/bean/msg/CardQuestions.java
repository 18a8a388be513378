/*
 * Wraps a question menu card; the constructor decodes the extPara entry of the extra JSON into
 * mQuestionExtra as a QuestionsExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.QuestionsExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 *./card_question_menu
 * 蹿一蹿  customerServiceQuest
 */
public class CardQuestions extends BaseViewBean {

    public QuestionsExtra mQuestionExtra;

    public CardQuestions(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Exceptions from either parse step are caught and ignored, so mQuestionExtra is null
            // after a failure and must be checked.
            mQuestionExtra = new Gson().fromJson(extPara, QuestionsExtra.class);
        } catch (Exception e) {
        }
    }
}
