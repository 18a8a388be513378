/*
 * Cart CMS response that fills the parse and build hooks of OnJsonListener with fastjson: parser
 * turns a JSON string into a CmsUrlResponse, and builder makes the request JSON from its first
 * argument.
 */
package com.cyroza.ecmall.shopping.shopcart.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.CmsUrlBaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.CmsUrlResponse;

import java.util.List;

public class ShopCartCmsUrlResponse extends CmsUrlBaseResponse implements OnJsonListener<CmsUrlResponse> {
    public List<ShopCartCmsFloorModule> templetList;

    @Override
    public CmsUrlResponse parser(String data) {
        // Stays null when parsing fails, so callers must handle a null result instead of an
        // exception.
        CmsUrlResponse result = null;
        try {
            result = JSON.parseObject(data, CmsUrlResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("parser", "CmsModelResponse 解析异常");
        }
        return result;
    }

    @Override
    public String builder(String... para) {
        JSONObject requestPram = new JSONObject();
        try {
            // Only para[0] is used; a call with no arguments throws
            // ArrayIndexOutOfBoundsException, which this catch for JSONException does not cover.
            requestPram.put("keyProms", para[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestPram.toString();
    }


}
