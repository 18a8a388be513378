/*
 * Builds a view bean from a chat message whose extra JSON carries a list of buttons under extPara;
 * the constructor decodes that list into OperTypeExtra, which callers read from the public field.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class KeyboardTagMsg extends BaseViewBean {

    public OperTypeExtra operTypeExtra;

    public KeyboardTagMsg(XMessage msg) {
        super(msg);
        setOrderExtra(msg.getExtra());
    }


    /**
     * Any exception leaves operTypeExtra null.
     */
    private void setOrderExtra(String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);

            operTypeExtra = new Gson().fromJson(jsonObject.optString("extPara"), OperTypeExtra.class);

        } catch (Exception e) {

        }
    }

    public static class OperTypeExtra {
        public List<OperType> buttons;
    }

    /**
     * Gson also fills any fields inherited from BaseTabModel whose names match JSON keys.
     */
    public static class OperType extends BaseTabModel {
        public int opertype;
        public String operval;
        public String value;
        public String name;
        public String url;
    }
}
