/*
 * Wraps an in-store service booking order card. The constructor decodes the extPara entry of the
 * message extra into orderInfoExtra. upDataMesExtraData goes the other way: it serializes an
 * updated ServiceOpratingOrderExtra and writes it back into the message's extra, so a later parse
 * of that extra yields the new values.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceOpratingOrderExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * 订单 卡片到店服务预约专用VM
 */
public class CardOperatingOrder extends BaseViewBean {

    public ServiceOpratingOrderExtra orderInfoExtra;


    public CardOperatingOrder(XMessage xMessage) {
        super(xMessage);
        setServiceOrderExtra(xMessage.getExtra());
    }


    private void setServiceOrderExtra(String extra) {


        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            orderInfoExtra = new Gson().fromJson(extPara, ServiceOpratingOrderExtra.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field, so orderInfoExtra is not reassigned here and only the
     * message extra changes. extPara is written as JSON text, which the parser above reads back
     * through optString, and the other top-level keys in the extra are kept.
     */
    public void upDataMesExtraData(ServiceOpratingOrderExtra orderInfoExtra) {
        String extPara = "";
        try {
            extPara = new Gson().toJson(orderInfoExtra);
            String extraOld = getXMessage().getExtra();
            JSONObject objNew = new JSONObject(extraOld);
            objNew.put("extPara", extPara);
            String extraNew = objNew.toString();
            getXMessage().setExtra(extraNew);   // 改变消息中的extra
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
