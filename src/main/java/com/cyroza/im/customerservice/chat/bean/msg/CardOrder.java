/*
 * Wraps an order card; construction decodes the extPara entry of the message extra into orderExtra
 * as an OrderExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * request_reject_order VM
 *
 */
public class CardOrder extends BaseViewBean {

    /**
     * Not set by this class and stays 0 unless assigned from outside.
     */
    public long chatterId;

    public OrderExtra orderExtra;

    public CardOrder(XMessage xMessage) {
        super(xMessage);
        setOrderExtra(xMessage.getExtra());
    }


    private void setOrderExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // If parsing fails, the exception is ignored and orderExtra is null.
            orderExtra = new Gson().fromJson(extPara, OrderExtra.class);
        } catch (Exception e) {
        }
    }
}
