/*
 * Handles both directions of the administrative-division request. builder turns a division level
 * and a parent division code into a JSON request body. parser maps the reply onto a list of
 * Division objects through fastjson, returning null after logging if parsing throws.
 */
package com.cyroza.ecmall.business.addressManage.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import cn.cyroza.staff.buss.areaddress.bean.Division;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.task.response.OnJsonListener;
import com.cyroza.ecmall.core.util.LogUtils;

import java.util.ArrayList;

/**
 * 新增地址：获取行政地址
 */
public class DivisionResponse extends BaseResponse implements OnJsonListener<DivisionResponse> {

	/** 地区编号 */
    public final String JK_SHOPPINGCART_RECENTLY_DIVISONLEVEL ="divisionLevel";
    /** 父级地区编号 */
    public final String JK_SHOPPINGCART_RECENTLY_PARENTDIVISIONCODE = "parentDivisionCode";
    /** 返回数据 */
    private ArrayList<Division> divisionList;

    public ArrayList<Division> getDivisionList() {
        return divisionList;
    }

    public void setDivisionList(ArrayList<Division> divisionList) {
        this.divisionList = divisionList;
    }

    @Override
    public DivisionResponse parser(String json) {
        DivisionResponse result = null;
        try {
            result = JSON.parseObject(json, DivisionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("parser", "DEMO 解析异常");
        }
        return result;
    }

    @Override
    public String builder(String... params) {
        // Expects at least two params, level first and parent code second. For example,
        // builder("2", "110000") yields an object with divisionLevel "2" and parentDivisionCode
        // "110000". With fewer params, reading params[1] throws ArrayIndexOutOfBoundsException,
        // which the JSONException catch does not handle.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JK_SHOPPINGCART_RECENTLY_DIVISONLEVEL, params[0]);
            jsonObject.put(JK_SHOPPINGCART_RECENTLY_PARENTDIVISIONCODE, params[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
