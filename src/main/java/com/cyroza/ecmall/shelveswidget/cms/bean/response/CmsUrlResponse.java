/*
 * Parses CMS page JSON into the floor list plus the inherited floatBall and pageInfo, and builds
 * the keyProms request body.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;

import java.io.Serializable;
import java.util.List;

public class CmsUrlResponse extends CmsUrlBaseResponse implements OnJsonListener<CmsUrlResponse>,Serializable {
    public List<CmsFloorModule> templetList;

    @Override
    public CmsUrlResponse parser(String response) {
        CmsUrlResponse datas = null;
        // Any exception from fastjson is logged and swallowed, so callers can get null and must
        // check for it.
        try {
            datas = JSON.parseObject(response, CmsUrlResponse.class);
        } catch (Exception e1) {
            e1.printStackTrace();
            LogUtils.logError("parser", "CmsModelResponse 解析异常");
        }
        return datas;
    }

    @Override
    public String builder(String... params) {
        JSONObject obj = new JSONObject();
        try {
            // Only params[0] is used, and an empty array throws ArrayIndexOutOfBoundsException,
            // which this catch does not cover. For example, builder("A1") gives {"keyProms":"A1"}.
            obj.put("keyProms", params[0]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
