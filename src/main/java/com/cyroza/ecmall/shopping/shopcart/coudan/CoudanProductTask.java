/*
 * Fetches product lists and promotion data through one task whose endpoint is chosen per call.
 * startRequest(type) records the request type and URL; the ProgressTask base then reads them back
 * through getServerUrl() and getMultParams(). Only the product-list type (12) gets form
 * parameters: a "from" marker plus a JSON "body" that holds paging, sort, region, shop and
 * activity filters. Responses are parsed with fastjson into NewCoudanModel. Paging and sort
 * settings live in public fields that callers set before each start.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionNames;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.shopping.app.GShopcartInitConfig;
import com.cyroza.ecmall.shopping.cart.CartUrls;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.NewCoudanModel;

import java.util.HashMap;
import java.util.Map;

public class CoudanProductTask extends ProgressTask<NewCoudanModel>{
    static final int REQUEST_CODE_GET_COUDAN_PRODUCT = 12;  //获取商品列表
    public static final int REQUEST_CODE_BUY_ZENGPIN_PRODUCT = 10;  //赠品
    public static final int REQUEST_CODE_BUY_HG_PRODUCT = 14;//换购
    static final int REQUEST_CODE_BUY_COUDAN_PRODUCT = 13;  //凑单商品
    static final int REQUEST_CODE_GET_CARTINFO_PROMOTION=11;// 从服务器取数据（获取赠品）

    /**
     * Stays -1 until startRequest picks a type; getMultParams compares against it to decide
     * whether to send parameters.
     */
    private int currentRequestType = -1;
    /**
     * Holds the application context taken from the caller's context, and getRegionId asks
     * LocationHelper through it.
     */
    private Context mContext;
    public String catId;
    /**
     * Sent as currentPage together with a fixed pageSize of pageItemCount (20).
     */
    public int currentPage = 1;
    final int pageItemCount=20;
    public String promotionId="P259878";
    public String mReqType;
    /**
     * Sort codes that callers store in mOrderBy and that are sent as sortBy; the default is
     * QURE_BY_DEFAULT (6).
     */
    static final int QURE_BY_PRICE_ASC = 1;//price asc 1-正序 2-逆序;
    static final int QURE_BY_PRICE_DESC = 2;
    static final int QURE_BY_SALE = 3;
    static final int QURE_BY_COMMENT = 4;
    static final int QURE_BY_DEFAULT = 6;
    public int mOrderBy=QURE_BY_DEFAULT;
    public String mShopId;
    private String requestUrl;
    public boolean mIsGome;
    public boolean mIskdp = false;
    public String mBlueActivityId;//蓝色营销活动id
    public String shopCouponType;//店铺优惠券类型

    public CoudanProductTask(final Context context, boolean attach) {
        super(context, attach);
        mContext = context.getApplicationContext();
    }

    /**
     * Only codes 11, 12 and 13 have cases here; each of them sets both the request type and the
     * URL.
     */
    public void startRequest(int requestTpye) {
        // Error messages are shown by default; the product-list case turns them off again just
        // below.
        isShowErrorMessage = true;
        switch (requestTpye) {

            case REQUEST_CODE_GET_CARTINFO_PROMOTION:
                currentRequestType = REQUEST_CODE_GET_CARTINFO_PROMOTION;
                requestUrl = CartUrls.JOIN_SINGLE_ADD;
                break;
            case REQUEST_CODE_GET_COUDAN_PRODUCT:
                isShowErrorMessage = false;
                currentRequestType = REQUEST_CODE_GET_COUDAN_PRODUCT;
                requestUrl = CartUrls.PRODUCT_URL;
                break;
            case REQUEST_CODE_BUY_COUDAN_PRODUCT:
                currentRequestType = REQUEST_CODE_BUY_COUDAN_PRODUCT;
                requestUrl = CartUrls.JOIN_SINGLE_ADD;
                break;
        }
        // exec only runs once some call has set a non-empty URL, so before any recognised type has
        // been given, nothing is sent.
        if(!TextUtils.isEmpty(requestUrl)) {
            exec(true);
        }
    }

    @Override
    public String getServerUrl() {
        return requestUrl;
    }

    @Override
    protected Map<String, String> getMultParams() {
        // The product-list request is the only one that gets form parameters; every other type
        // returns null below.
        if (REQUEST_CODE_GET_COUDAN_PRODUCT == currentRequestType) {
            Map<String, String> params = new HashMap<>();
                    params.put("from","coudan");
            JSONObject body = new JSONObject();
            if (!TextUtils.isEmpty(catId)) {
                body.put("catId",catId);
            }
            body.put("currentPage",currentPage);
            body.put("pageSize",pageItemCount);
            body.put("searchType",0);
            body.put("isCoo8Category","N");
            body.put("sortBy",mOrderBy);

            // getRegionId yields "" when no district code is known, so regionID is always present
            // as a string.
            body.put("regionID",getRegionId());
            body.put("stockState",1);
            body.put("reqType",mReqType);
            body.put("deliveryType",0);
            body.put("market",20);
            body.put("promoType",0);
            // In store mode the shop id comes from the user provider and mShopId is ignored.
            if(AccountManager.getInstance().isStoreMode){
                body.put("shopId",GShopcartInitConfig.getInstance().getUserProvider().getShopId());
            }else {
                body.put("shopId",mShopId);
            }
            if(!TextUtils.isEmpty(mBlueActivityId)) {
                body.put("blueActivityId",mBlueActivityId);
            }
            body.put("shoppingCartActivityId",promotionId);


            //是否gome(非必填) (1是，2否)
            if (!mIsGome) {
                // isGome is 1 when mIsGome is true, otherwise 2; crossShop is sent only in the
                // second case, as 1 or 0 depending on mIskdp.
                body.put("isGome", 2);
                if (mIskdp) {
                    body.put("crossShop", 1);
                } else {
                    body.put("crossShop", 0);
                }
            } else {
                body.put("isGome", 1);
            }

            // 优惠券(非必填)
            if (!TextUtils.isEmpty(shopCouponType)) {
                body.put("couponType", shopCouponType);
            }
            params.put("body",body.toString());
            return params;
        } else {
            return null;
        }
    }

    @Override
    public NewCoudanModel parser(String json) {
        return JSON.parseObject(json, NewCoudanModel.class);
    }
    /**
     * Reads the district code of the current inventory division, and turns a missing division or
     * an empty code into "".
     */
    private String getRegionId() {
        String regionID = null;
        InventoryDivision division = LocationHelper.getInstance(mContext).getInventoryDivision();
        if (division != null) {
            regionID = DivisionNames.getDistrictCode(division);
        }
        regionID = TextUtils.isEmpty(regionID) ? "" : regionID;
        return regionID;
    }
}
