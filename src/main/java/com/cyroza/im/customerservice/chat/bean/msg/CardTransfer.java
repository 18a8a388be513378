/*
 * Builds the transfer-succeeded card from a chat message: the constructor decodes the extPara
 * entry of the extra JSON into the nested GuidesTransferExtra, which holds a title plus a list of
 * buttons.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 业务转移成功
 */
public class CardTransfer extends BaseViewBean {
    public GuidesTransferExtra mExtra;

    public CardTransfer(XMessage msg) {
        super(msg);
        setSwitchImExtra(msg.getExtra());
    }

    /**
     * Any exception leaves mExtra null.
     */
    private void setSwitchImExtra(String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);

            mExtra = new Gson().fromJson(jsonObject.optString("extPara"), GuidesTransferExtra.class);

        } catch (Exception e) {

        }
    }

    public static class GuidesTransferExtra {
        public String title;
        public List<ButtonExact> buttons;
    }

    /**
     * Each entry of buttons is filled by Gson matching JSON keys to these field names; opertype is
     * read as an int, so a non-numeric value makes Gson throw and mExtra stays null.
     */
    public static class ButtonExact {
        public int opertype;
        public String operval;
        public String name;
        public String id;
        public String url;
        public String value;
    }
}
