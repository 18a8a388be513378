/*
 * Asks the coupons endpoint which coupons apply to a list of items in a shop. The constructor
 * takes the item maps and a shop type. builder maps the type to a number and sends the items under
 * itemInfos as a JSON array of objects, one per map. The reply is parsed into
 * QueryShopCouponResponse.
 */
package com.cyroza.ecmall.shopping.shopcart.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.shopping.cart.CartUrls;
import com.cyroza.ecmall.shopping.shopcart.data.bean.QueryShopCouponResponse;

import java.util.List;
import java.util.Map;

public class QueryShopCouponTask extends ProgressTask<QueryShopCouponResponse> {

    public List<Map<String, String>> itemInfos;

    private String shopType;

    public QueryShopCouponTask(Context context, List<Map<String, String>> itemInfos, String shopType) {
        super(context, true, true);
        this.itemInfos = itemInfos;
        this.shopType = shopType;
    }

    @Override
    public String getServerUrl() {
        return CartUrls.COUPONS;
    }

    @Override
    public String builder() {
        JSONObject requestObject = new JSONObject();
        // Only a case-insensitive match of pop gives 2. For example, POP gives 2, while any other
        // value, null included, gives 1.
        requestObject.put("shopType", "pop".equalsIgnoreCase(shopType) ? 2 : 1);
        requestObject.put("businessType", "1");
        requestObject.put("itemInfos", itemInfos);
        return requestObject.toJSONString();
    }


    @Override
    public Class<QueryShopCouponResponse> getTClass() {
        return QueryShopCouponResponse.class;
    }

    @Override
    public QueryShopCouponResponse parser(String json) {
        // Returns the base parser's result unchanged.
        QueryShopCouponResponse response = super.parser(json);
        return response;
    }
}
