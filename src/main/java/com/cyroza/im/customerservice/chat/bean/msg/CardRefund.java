/*
 * Wraps a refund card; construction decodes the extPara entry of the message extra into
 * refundExtra as a RefundExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * request_reject_order VM
 * 退款卡片
 */
public class CardRefund extends BaseViewBean {

    /**
     * Not set by this class and stays 0 unless assigned elsewhere.
     */
    public long chatterId;

    public RefundExtra refundExtra;



    /**
     * Starts true; nothing in this class changes it.
     */
    public boolean isShowDialog = true;

    public CardRefund(XMessage xMessage) {
        super(xMessage);
        setOrderExtra(xMessage.getExtra());
    }


    private void setOrderExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            refundExtra = new Gson().fromJson(extPara, RefundExtra.class);
        } catch (Exception e) {
        }
    }
}
