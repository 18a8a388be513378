package com.cyroza.ecmall.shopping.jixintong.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.shopping.jixintong.bean.JieSuanResponse;
import com.cyroza.ecmall.shopping.shopcart.edit.ShopCartUrls;

/**
 * Settles the cart (结算): moves its checked goods to checkout for the given business type, as the
 * cart page's settle request does.
 */
public class JieSuanTask extends ProgressTask<JieSuanResponse> {
    public int businessType = 1;

    public JieSuanTask(Context context) {
        super(context, true);
    }

    @Override
    public String getServerUrl() {
        return ShopCartUrls.moveToCheckoutUrl;
    }

    @Override
    public String builder() {
        JSONObject body = new JSONObject();
        body.put("businessType", businessType);
        return body.toString();
    }

    @Override
    public Class<JieSuanResponse> getTClass() {
        return JieSuanResponse.class;
    }
}
