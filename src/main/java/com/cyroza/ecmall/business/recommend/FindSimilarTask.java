/*
 * Sends a recommendation request whose JSON body is the caller's parameter map, after first adding
 * an area code for the user's location. exec stores its arguments, then checkInventroyDivision
 * either uses the division cached by LocationHelper or, if there is none, locates the device
 * asynchronously. On both paths initAreaID writes the area and only then calls the parent exec,
 * which uses getServerUrl, builder and getTClass. paramFactory is a static helper that turns a
 * Param into such a map. The map passed to the constructor is kept rather than copied, so the
 * caller sees the added area entry.
 */
package com.cyroza.ecmall.business.recommend;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.frame.http.task.GTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

public class FindSimilarTask extends ProgressTask<FindSimilarInfo> {

    /**
     * Public and not final; getServerUrl reads it on every call, so a reassignment affects any
     * task that has not yet sent its request.
     */
    public static String BIGDATAURL = "https://recommend.shop.example/api/rec";


    public boolean showProgress;
    private Map<String,String> mParams;
    private boolean mIsNeedNetWork;
    private GTask.OnNoNetWorkListener mOnNoNetWorkListener;
    private InventoryDivision mInventoryDivision;

    /**
     * params must be non-null and mutable whenever the location resolves to level 3 or 4, because
     * initAreaID puts into it.
     */
    public FindSimilarTask(Context mContext, boolean showProgress,Map<String,String> params) {
        super(mContext, showProgress, false);
        this.showProgress = showProgress;
        this.mParams=params;
    }

    @Override
    public String getServerUrl() {
        return BIGDATAURL;
    }

    /**
     * 构建推荐请求参数:
     * mg  Ip 所对应地区Id
     * cid 设备id
     * uid 用户id
     * pid 商品id
     * sid 商品sid
     * uni 表示用户在一个location日志的唯一标识
     * tag 当前用户属性
     */
    public static ArrayMap<String, String> paramFactory(Context context, Param param) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("mg", AppState.vipCode);
        map.put("cid", SensorsDataAPI.sharedInstance().getAnonymousId());
        map.put("uid", AppState.getInstance().tag);
        map.put("pid", param.productid);
        map.put("sid", param.skuId);
        // A null tag becomes empty, so uni is the box id alone: boxid grec2003100 with tag null
        // gives uni grec2003100. A null boxid would be concatenated as the text null.
        String tag=param.tag==null?"":param.tag;
        map.put("uni", param.boxid + tag);
        map.put("tag", tag);
        map.put("from", "appan");
        map.put("boxid", param.boxid);
        // Entries left null here, such as pid, sid or imagesize, are omitted from the body,
        // because fastjson skips null map values by default.
        map.put("imagesize", param.imagesize);
        map.put("pagesize", param.pageSize + "");
        map.put("currentpage", param.currentPage + "");
        // These four keys are always present, with empty strings standing in for null, whereas
        // area and pagingid below are added only when non-empty.
        map.put("c3id",  param.c3id==null?"":param.c3id);
        map.put("c1id", param.clid==null?"":param.clid);
        map.put("brid",  param.brid==null?"":param.brid);
        map.put("shopid",param.shopid==null?"":param.shopid);
        if(!TextUtils.isEmpty(param.area))map.put("area",param.area);
        if(!TextUtils.isEmpty(param.pagingid))map.put("pagingid",param.pagingid);
        return map;
    }

    @Override
    public void exec() {
        exec(false, null);
    }

    @Override
    public void exec(boolean hasProgressDialog, final GTask.OnNoNetWorkListener onNoNetWorkListener) {
        // The flag and listener are kept in fields because the request may be sent later from the
        // location callback.
        mIsNeedNetWork = hasProgressDialog;
        mOnNoNetWorkListener = onNoNetWorkListener;
        checkInventroyDivision();
    }

    /**
     * 获取地区码
     */
    private void checkInventroyDivision() {
        mInventoryDivision = LocationHelper.getInstance(mContext).getInventoryDivision();
        if (mInventoryDivision != null) {
            initAreaID();
        } else {
            execInventoryDivisionTask();
        }
    }


    /**
     * 获取三级四级地区码
     */
    public void initAreaID() {
        // Levels other than 3 and 4 add no area, which leaves any area set by paramFactory in
        // place; levels 3 and 4 overwrite it.
        switch (mInventoryDivision.divisionLevel) {
            case 4://四级地区编码或商圈编码
                // At level 4 the parent division's code is used, so parentDivision must be set.
                mParams.put("area",mInventoryDivision.parentDivision.divisionCode);
                break;
            case 3://三级地区编码
                mParams.put("area",mInventoryDivision.divisionCode);
                break;
        }
        // This is the only place the request is started, so on both the cached and the located
        // path it runs after area resolution.
        super.exec(mIsNeedNetWork, mOnNoNetWorkListener);
    }

    /**
     * 获取详细地址地址 四级地区码或商圈编码
     */
    private void execInventoryDivisionTask() {
        // Runs asynchronously with the coordinates held in AppState, and nothing is sent until the
        // callback fires.
        LocationHelper.locate(mContext, showProgress, AppState.getInstance().latitude, AppState.getInstance().longitude, true, new InventoryDivisionListener() {
            @Override
            public void onInventoryDivision(LevelFourLocation levelFourLocation, InventoryDivision inventoryDivision) {
                if (inventoryDivision != null) {
                    mInventoryDivision = inventoryDivision;
                    initAreaID();
                } else {
                    // With no division the request is never sent, and since onError is empty the
                    // caller receives no result from this task.
                    onError();
                }
            }
        });
    }


    private void onError() {

    }

    @Override
    public void noNetError() {

    }


    @Override
    public String builder() {
        // Serialised at send time, so the body includes the area added by initAreaID.
        return JSON.toJSONString(mParams);
    }

    @Override
    public void onPost(boolean isSucess, FindSimilarInfo info, String errMsg) {
        super.onPost(isSucess,info,errMsg);
    }

    @Override
    public Class<FindSimilarInfo> getTClass() {
        return FindSimilarInfo.class;
    }


    /**
     * Input for paramFactory. The ints default to 0, and each unset string is either sent as
     * empty, left out, or skipped by fastjson, following the rules in that method.
     */
    public static class Param{
        public String boxid;
        public String productid;
        public String c3id;
        public String clid;
        public String skuId;
        public String brid;
        public String shopid;
        public String tag;
        public String imagesize;
        public String area;
        public int pageSize;
        public int currentPage;
        public String pagingid;
    }

}
