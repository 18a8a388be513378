/*
 * Wraps a coupon card; construction decodes the extPara entry of the message extra into
 * productExtra, typed as CouponExtra despite the field's name.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.CouponExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardCoupon extends BaseViewBean {


    public CouponExtra productExtra;


    public CardCoupon(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }


    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // An invalid extra or extPara leaves productExtra null, and no error is reported.
            productExtra = new Gson().fromJson(extPara, CouponExtra.class);


        } catch (Exception e) {
        }
    }
}
