/*
 * Fetches basic product info for one SKU. The constructor keeps a ShopCartProductBasicRequest,
 * builder turns it into a JSON body, and the reply from CartUrls.PRODUCT_BASIC_INFO is parsed into
 * ProductBasicResponse.
 */
package com.cyroza.ecmall.shopping.shopcart.task;

import android.content.Context;

import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.shopping.cart.CartUrls;
import com.cyroza.ecmall.shopping.shopcart.bean.ProductBasicResponse;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartProductBasicRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBasicTask extends ProgressTask<ProductBasicResponse> {
    private ShopCartProductBasicRequest request;
    public ProductBasicTask(Context ctx, boolean showDialog, ShopCartProductBasicRequest req) {
        super(ctx, showDialog);
        request = req;
    }

    @Override
    public String builder() {
        JSONObject param=new JSONObject();
        // With no request the body is an empty string rather than a JSON object.
        if(request ==null){
            return "";
        }
        try {
            // org.json drops a key whose value is null. For example, a set skuID with a null stid
            // gives an object holding only skuid.
            param.put("skuid",request.skuID);
            param.put("stid",request.stid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    @Override
    public String getServerUrl() {
        return CartUrls.PRODUCT_BASIC_INFO;
    }

    @Override
    public Class<ProductBasicResponse> getTClass() {
        return ProductBasicResponse.class;
    }
}
