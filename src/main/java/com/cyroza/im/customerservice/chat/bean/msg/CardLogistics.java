/*
 * Wraps a logistics card; the constructor decodes the extPara entry of the message extra into
 * mLogisticsExtra as a LogisticsExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.LogisticsExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * <p/>
 * skillCardComLogistics  接收物流自定义卡片  物流
 */
public class CardLogistics extends BaseViewBean {

    public LogisticsExtra mLogisticsExtra;

    public CardLogistics(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Parse errors in the extra or in extPara are caught and ignored, so mLogisticsExtra
            // is null afterwards and callers must check it.
            mLogisticsExtra = new Gson().fromJson(extPara, LogisticsExtra.class);
        } catch (Exception e) {
        }
    }
}
