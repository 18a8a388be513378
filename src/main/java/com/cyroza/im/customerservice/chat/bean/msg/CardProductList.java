/*
 * Wraps a product list card. Construction decodes the extPara entry of the message extra into
 * CardProductListExtra, which carries the customer, the guide and the totals plus a goodsList of
 * ProductItem entries. Every price and count is kept as a String, so any arithmetic needs parsing
 * first.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class CardProductList extends BaseViewBean {

    public CardProductListExtra cardProductListExtra;


    /**
     * Not set by this class and stays 0 unless assigned elsewhere.
     */
    public long chatterId;


    public CardProductList(XMessage xMessage) {
        super(xMessage);
        setProductListExtra(xMessage.getExtra());
    }

    private void setProductListExtra(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Any exception is caught and ignored, leaving cardProductListExtra null.
            cardProductListExtra = new Gson().fromJson(extPara, CardProductListExtra.class);
        } catch (Exception e) {
        }
    }

    public static class CardProductListExtra {
        public String customerName;
        public String guideName;
        public String guideRole;
        public String totalPrice;
        public String goodsTotalNum;
        public String reducedPrice;
        /**
         * Null if the JSON omits it.
         */
        public List<ProductItem> goodsList;
    }

    public static class ProductItem {
        public String skuNo;
        public String skuId;
        public String title;
        public String imageUrl;
        public String price;
        public String goodsNum;
        public String staffId;
        public String storeId;
        public String schemeUrl;
    }
}
