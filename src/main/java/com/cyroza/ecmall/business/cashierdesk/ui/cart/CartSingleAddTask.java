/*
 * Sends a request that adds a single unit of one SKU to the server-side cart, running through
 * ProgressTask and parsing the result as a plain BaseResponse. The constructor stores the goods
 * number, SKU number and SKU id, and builder turns them into the JSON request body.
 */
package com.cyroza.ecmall.business.cashierdesk.ui.cart;

import android.content.Context;

import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CartSingleAddTask extends ProgressTask<BaseResponse> {
    private String mGoodsNo;
    private String mSkuNo;
    private String mSkuID;


    public CartSingleAddTask(Context context, boolean showProgress, String goodsNo, String skuNo, String skuId) {
        super(context, showProgress);
        mGoodsNo = goodsNo;
        mSkuNo = skuNo;
        mSkuID = skuId;
    }

    @Override
    public String getServerUrl() {
        return AppConfig2.SERVER_URL + "/order/cart/cartSingleAdd.jsp";
    }

    @Override
    public String builder() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.putOpt("goodsNo", mGoodsNo);
            requestObject.putOpt("skuNo", mSkuNo);
            requestObject.putOpt("buyCount", "1");
            requestObject.putOpt("skuID", mSkuID);
            requestObject.putOpt("prdReferModel", "1");
            if (AppState.getInstance().kid != null) {
                requestObject.putOpt("kid", AppState.getInstance().kid);
            }
        } catch (JSONException e) {
            // On a JSON error, the keys added before the failure are still sent.
            e.printStackTrace();
        }
        return requestObject.toString();
    }


    @Override
    public Class<BaseResponse> getTClass() {
        return BaseResponse.class;
    }
}
