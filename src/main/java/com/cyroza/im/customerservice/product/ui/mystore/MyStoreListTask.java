/*
 * Requests one page of the user's collection list from "/profile/userCollectionList.jsp" under
 * AppConfig2.SERVER_URL and parses the response into MyStore1Bean. builder writes the request body
 * as JSON: currentPage, a fixed pageSize and four filter keys. Filter values come from the params
 * map, and absent values default to Kong or NO_SELECTED. When the task finishes, onPost passes the
 * parsed bean to updateUI, which subclasses can override.
 */
package com.cyroza.im.customerservice.product.ui.mystore;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;

import java.util.HashMap;
import java.util.Map;

public class MyStoreListTask extends ProgressTask<MyStore1Bean>{

    private int mCurrPage;
    /**
     * Fixed page size sent with every request.
     */
    private int mPageSize = 10;
    /**
     * These key constants serve both as JSON field names in the body and as lookup keys in the
     * params map.
     */
    public static final String TC_ID = "thirdCatId";
    public static final String SPOT_GOD = "spotGoods";
    public static final String SELF_SUPT = "isSelfSupport";
    public static final String LEVEL_FOUR = "areaParam";
    public static final String SELECTED = "Y";
    public static final String NO_SELECTED = "N";
    private String Kong = "";
    private Map<String, Object> params = new HashMap<>();
    private String mIntcmp;

    /**
     * params may be null; builder then sends default values for every filter.
     */
    public MyStoreListTask(Context context, boolean loadingCancel, int currPage, Map<String, Object> params, String intcmp) {
        super(context, loadingCancel);
        this.isGoGome = true;
        this.mCurrPage = currPage;
        this.params = params;
        this.mIntcmp = intcmp;
    }

    @Override
    public String getServerUrl() {
        return AppConfig2.SERVER_URL + "/profile/userCollectionList.jsp";
    }

    @Override
    public Class<MyStore1Bean> getTClass() {
        return MyStore1Bean.class;
    }

    @Override
    public String builder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", mCurrPage);
            jsonObject.put("pageSize", mPageSize);
            // With no map, every filter gets its default: empty text for the two text keys and "N"
            // for both flags.
            if (params == null) {
                jsonObject.put(TC_ID, Kong);
                jsonObject.put(SPOT_GOD, NO_SELECTED);
                jsonObject.put(SELF_SUPT, NO_SELECTED);
                jsonObject.put(LEVEL_FOUR, Kong);
            } else {
                // Each key falls back separately, e.g. a map holding only spotGoods "Y" sends
                // thirdCatId Kong, spotGoods "Y" and isSelfSupport "N"; areaParam is copied
                // exactly as found.
                jsonObject.put(TC_ID, params.get(TC_ID)==null ? Kong : params.get(TC_ID));
                jsonObject.put(SPOT_GOD, params.get(SPOT_GOD)==null ? NO_SELECTED : params.get(SPOT_GOD));
                jsonObject.put(SELF_SUPT, params.get(SELF_SUPT)==null ? NO_SELECTED : params.get(SELF_SUPT));
                jsonObject.put(LEVEL_FOUR, params.get(LEVEL_FOUR));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onPost(boolean taskIsOk, MyStore1Bean obj, String tag) {
        super.onPost(taskIsOk, obj, tag);

        // updateUI receives obj whether or not taskIsOk is true.
        updateUI(obj);
    }

    public void updateUI(MyStore1Bean obj) {

    }

    @Override
    protected String getIntcmp() {
        super.getIntcmp();
        // Returns the intcmp value given to the constructor.
        return mIntcmp;
    }
}
