/*
 * Builds a view bean from a chat message and, during construction, decodes the extPara entry of
 * its extra JSON into a ShopStoreExtra held in a public field.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ShopStoreExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardShopStore extends BaseViewBean {

    public ShopStoreExtra shopStoreExtra;
    public long chatterId;

    public CardShopStore(XMessage msg) {
        super(msg);
        setOrderExtra(msg.getExtra());
    }


    private void setOrderExtra(String extra) {
        try {
            JSONObject jsonObject = new JSONObject(extra);

            // optString turns a nested object into its JSON text, so extPara works whether it
            // arrives nested or already stringified; any exception leaves shopStoreExtra null.
            shopStoreExtra = new Gson().fromJson(jsonObject.optString("extPara"), ShopStoreExtra.class);

        } catch (Exception e) {

        }
    }
}
