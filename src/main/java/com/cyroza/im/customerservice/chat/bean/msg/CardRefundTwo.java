/*
 * Wraps a second-generation refund card; the constructor decodes the extPara entry of the extra
 * JSON into refundExtra as a RefundTwoExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.RefundTwoExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 二代退款卡片
 */
public class CardRefundTwo extends BaseViewBean {

    public long chatterId;

    public RefundTwoExtra refundExtra;

    public CardRefundTwo(XMessage xMessage) {
        super(xMessage);
        setOrderExtra(xMessage.getExtra());
    }


    private void setOrderExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // If the extra or extPara is invalid, the exception is ignored and refundExtra stays
            // null.
            refundExtra = new Gson().fromJson(extPara, RefundTwoExtra.class);
        } catch (Exception e) {
        }
    }
}
