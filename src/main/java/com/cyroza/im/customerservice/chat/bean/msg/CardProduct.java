/*
 * Wraps a product card; the constructor decodes the extPara entry of the message extra into
 * productExtra as a ProductExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardProduct extends BaseViewBean {

    public ProductExtra productExtra;

    public CardProduct(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }


    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // An invalid extra or extPara leaves productExtra null with no error reported.
            productExtra = new Gson().fromJson(extPara, ProductExtra.class);

        } catch (Exception e) {
        }
    }

}
