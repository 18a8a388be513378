/*
 * Wraps an appraisal message for the chat view. The constructor parses the message's extra JSON,
 * decodes its extPara value into an AppraiseExtra with Gson, and reads serviceId from the same
 * top-level object.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.AppraiseExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardAppraise extends BaseViewBean {


    public String serviceId;
    private AppraiseExtra appraiseCard;

    public CardAppraise(XMessage xMessage) {
        super(xMessage);
        setAppraiseCard(xMessage.getExtra());
    }

    public AppraiseExtra getAppraiseCard() {
        return appraiseCard;
    }

    private void setAppraiseCard(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            appraiseCard = new Gson().fromJson(extPara, AppraiseExtra.class);
            // Runs after the Gson step, so if extPara fails to parse, serviceId stays null as
            // well.
            serviceId = obj.optString("serviceId");
        } catch (Exception e) {
        }
    }
}
