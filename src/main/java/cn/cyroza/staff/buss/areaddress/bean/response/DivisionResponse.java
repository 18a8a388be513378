/*
 * Parses a division list response and builds the request JSON for a division lookup from a level
 * and a parent division code. parser delegates to parseResponse, which returns a new instance, or
 * null after printing the stack trace when parsing fails; the instance it is called on is left
 * unchanged.
 */
package cn.cyroza.staff.buss.areaddress.bean.response;

import cn.cyroza.staff.buss.areaddress.bean.Division;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

/** 区域的级别和父级区域ID **/
public class DivisionResponse extends MResponse {

    private ArrayList<Division> divisionList;

    /** 区域级别 **/
    public final String JK_SHOPPINGCART_RECENTLY_DIVISONLEVEL = "divisionLevel";
    /** 上级区域id **/
    public final String JK_SHOPPINGCART_RECENTLY_PARENTDIVISIONCODE = "parentDivisionCode";


    @Override
    public Object parser(String data) {
        return parseResponse(data);
    }

    public ArrayList<Division> getDivisionList(){
        return divisionList;
    }

    public void setDivisionList(ArrayList<Division> divisionList){
        this.divisionList = divisionList;
    }

    public DivisionResponse parseResponse(String responseData) {
        DivisionResponse divisionResponse = null;
        try {
            divisionResponse = JSON.parseObject(responseData, DivisionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return divisionResponse;
    }

    /**
     * params[0] is written as the level and params[1] as the parent code, so at least two
     * arguments are needed; with fewer, the index error is not caught by the JSONException
     * handler.
     */
    @Override
    public String builder(String... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(JK_SHOPPINGCART_RECENTLY_DIVISONLEVEL,params[0]);
            jsonObject.put(JK_SHOPPINGCART_RECENTLY_PARENTDIVISIONCODE,params[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
