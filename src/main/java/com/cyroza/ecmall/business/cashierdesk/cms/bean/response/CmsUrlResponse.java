/*
 * Adds JSON parsing and request building to the CMS page response. parser builds a new
 * CmsUrlResponse from the whole JSON text with fastjson, filling templetList and the inherited
 * fields. On any exception it logs and returns null, so callers must check for null. builder wraps
 * its first argument as a keyProms field.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.CmsFloorModule;

import java.util.List;

/**
 * 首页Response数据
 */
public class CmsUrlResponse extends CmsUrlBaseResponse implements OnJsonListener<CmsUrlResponse> {
    public List<CmsFloorModule> templetList;//CmsFloorModule
    @Override
    public CmsUrlResponse parser(String json) {
        CmsUrlResponse response = null;
        try {
            response = JSON.parseObject(json, CmsUrlResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("parser", "CmsModelResponse 解析异常");
        }
        return response;
    }

    @Override
    public String builder(String... param) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Needs at least one argument: only param[0] is read, and an empty call throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            jsonObject.put("keyProms", param[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
