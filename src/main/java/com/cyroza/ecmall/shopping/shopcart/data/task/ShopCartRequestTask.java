/*
 * Builds the JSON body and target URL for one shopping cart request, then runs itself as a
 * ProgressTask typed to ShopCartModel. Callers first fill the public fields and use the setters
 * for the lists a request needs. They then call prepareRequest(requestType, bussinessType), which
 * picks one body builder and one URL by request type and calls exec(true) only when a URL was
 * found. builder() and getServerUrl() return what prepareRequest stored. Most bodies add
 * recommendedId from queryRequest when it is set, and location ids come from the InventoryDivision
 * read once in the constructor.
 */
package com.cyroza.ecmall.shopping.shopcart.data.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ApplyShopPromBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartDel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.CartQueryRequest;
import com.cyroza.ecmall.shopping.shopcart.data.bean.DictionaryBean;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopcartAddService;
import com.cyroza.ecmall.shopping.shopcart.edit.ShopCartUrls;
import com.cyroza.ecmall.shopping.shopcart.processor.impl.ShoppingCartRequestProcessor;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车请求任务
 */

public abstract class ShopCartRequestTask extends ProgressTask<ShopCartModel> {

    /** 商品定位相关 */
    private InventoryDivision division;
    /** 地址ID */
    public String shippingId;
    /** 销售单元id */
    public String commerceItemId;
    public String channel;

    /** 购物车产品数据请求信息 */
    private List<Map<String, String>> goodsInfoList;
    private List<String> checkedItemIds;
    /** 商品ids */
    private List<String> goodsIds;
    /** 提交数量后改变产品数量 */
    public Map<String, Integer> modifyNumberMap;
    /** 新增标示 */
    public String version;
    /** 促销ID */
    public String promotionId;
    /** 选中状态 */
    public String checkStatus;
    /** 组合购店铺信息 */
    private List<ApplyShopPromBean> promotions;
    /** 选购信息 */
    private List<ShoppingCartRequestProcessor.CheckParams> checkParams = new ArrayList<ShoppingCartRequestProcessor.CheckParams>();
    /** 删除数据 */
    private List<String> delCommerceIds;
    /** 商品店铺的删除数据 */
    private List<CartDel> cartDels;

    public DictionaryBean commonData;
    public String payType;

    private Context context;

    /**
     * Reset to an empty string at the start of every prepareRequest call, so request type 21,
     * which has no body builder, sends an empty body.
     */
    private String requestBody;// 请求body
    /**
     * Also reset on each call. It stays null when resolveUrl finds no match, and a null or empty
     * value stops prepareRequest from executing.
     */
    private String serverUrl;// 地址
    /**
     * When set, it supplies recommendedId to most bodies. When it is null that key is left out,
     * except in the goods-list body, which falls back to UserSessionManager's user.
     */
    public CartQueryRequest queryRequest;

    public String sourceType;
    public String serviceType;
    public String source;
    /**
     * Sent as shopId in the promotion body and as shopNo in the delete-by-type and add-service
     * bodies; the add-service body skips it when it is empty.
     */
    public String shopNo;
    public String shopType;

    /** 加价服务 */
    public ArrayList<ShopcartAddService> addServices;

    public ShopCartRequestTask(Context context, boolean isShowDialog) {
        super(context, isShowDialog);
        this.context = context;
        // The division is read only once, so location changes after construction are not seen by
        // this task.
        division = LocationHelper.getInstance(context).getInventoryDivision();
    }

    /**
     * Types 11, 12, 13, 14, 19, 20 and 27 take their URL from resolveUrl, so they run only for
     * business type 110 or 111. Types 18, 21, 23, 24 and 26 use a fixed URL whatever the business
     * type. Any other request type leaves the URL empty, and nothing is sent.
     */
    public void prepareRequest(int requestType, int bussinessType) {
        requestBody = "";
        serverUrl = "";
        switch (requestType) {
            case 12:
                requestBody = buildModifyParams(null);
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 14:
                requestBody = buildCheckStatusParams();
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 13:
                requestBody = buildCartDelParams();
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 20:
                requestBody = buildPromotionParams(bussinessType);
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 21:
                // Only the URL is set here; the body stays the empty string from the reset above.
                serverUrl = ShopCartUrls.cartRecommendUrl;

                break;
            case 18:
                requestBody = buildBusinessParams(bussinessType);
                serverUrl = ShopCartUrls.moveToCheckoutUrl;
                break;
            case 26:
                requestBody = buildDefaultParams();
                serverUrl = ShopCartUrls.closeReducePriceNoticeUrl;
                break;
            case 23:
                requestBody = buildAddServiceParams();
                serverUrl = ShopCartUrls.changeAddValueServicesUrl;
                break;
            case 24:
                requestBody = buildCartDelByTypeParams();
                serverUrl = ShopCartUrls.changeAddValueServicesUrl;
                break;
            case 19:
                requestBody = buildGoodsListParams();
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 11:
                // buildLocationParams returns a JSONObject, so it is turned into text here.
                requestBody = buildLocationParams().toString();
                serverUrl = resolveUrl(requestType, bussinessType);
                break;
            case 27:
                requestBody = buildGoodsIdParams();
                serverUrl = resolveUrl(requestType, bussinessType);
            default:
                break;
        }
        // A null or empty URL means no request is made.
        if (!TextUtils.isEmpty(serverUrl)) {
            // Calling through super runs ProgressTask's noNetError, not an override in a subclass
            // such as ShopCartCallbackTask. exec(true) is still reached afterwards.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                super.noNetError();
            }
            exec(true);
        }
    }

    /** 购物车商品收藏 */
    private String buildGoodsListParams() {
        // goodsInfoList must be set through setGoodsInfoList before request type 19. Each map's
        // key_commerceItemID, key_productid and key_skuid entries become commerceItemID, goodsNo
        // and skuID, and a missing key puts null.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < goodsInfoList.size(); i++) {
            Map<String, String> goodsDetail = goodsInfoList.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commerceItemID", goodsDetail.get("key_commerceItemID"));
            jsonObject.put("goodsNo", goodsDetail.get("key_productid"));
            jsonObject.put("skuID", goodsDetail.get("key_skuid"));

            jsonArray.add(jsonObject);
        }

        JSONObject object = new JSONObject();
        object.put("goodsList", jsonArray);

        // recommendedId is added only when AccountManager's recommendEnabled flag is on. In that
        // case queryRequest wins, and the session user's value is the fallback.
        if (AccountManager.getInstance().recommendEnabled) {
            if (queryRequest != null) {
                object.put("recommendedId", queryRequest.recommendedId);
            } else {
                object.put("recommendedId", UserSessionManager.getInstance().getUser().recommendedId);
            }
        }

        return object.toJSONString();
    }

    // 移入结算提交用户数据
    private String buildBusinessParams(int bussinessType) {
        JSONObject jsonObject = new JSONObject();
        // Defaults to 1, and only bussinessType 111 switches it to 7; for example, 110 sends
        // businessType 1.
        int bussiness = 1;
        switch (bussinessType) {
            case 111:
                bussiness = 7;
                break;
        }
        jsonObject.put("businessType", bussiness);
        if (commonData != null) {
            jsonObject.put("commonDataVo", commonData);
        }

        // When autoCoupon has entries, commonDataVo is replaced by an object holding only the
        // autoCoupon array, and the rest of commonData is not sent. For example, codes a and b
        // give {"autoCoupon":["a","b"]}.
        if (commonData != null && !ListUtils.isEmpty(commonData.autoCoupon)) {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (String coupon: commonData.autoCoupon){
                array.add(coupon);
            }
            json.put("autoCoupon", array);
            jsonObject.put("commonDataVo", json);
        }

        return jsonObject.toString();
    }

    /**
     * 根据请求类型和业务类型获取请求地址
     */
    private String resolveUrl(int requestType, int bussinessType) {
        // Returns null for any business type other than 110 or 111, and for request types missing
        // from the switch, such as 21.
        String url = null;
        if (110 == bussinessType) {
            // Type 27 maps to cartEditDeleteUrl under both business types, so it returns before
            // the switch.
            if (requestType == 27) {
                url = ShopCartUrls.cartEditDeleteUrl;
                return url;
            }
            switch (requestType) {
                case 11:
                    url = ShopCartUrls.cartQueryUrl;
                    break;
                case 12:
                    url = ShopCartUrls.cartModifyUrl;
                    break;
                case 13:
                    url = ShopCartUrls.cartDeleteUrl;
                    break;
                case 14:
                    url = ShopCartUrls.cartSelectUrl;
                    break;
                case 18:
                    url = ShopCartUrls.moveToCheckoutUrl;
                    break;
                case 19:
                    url = ShopCartUrls.cartEditCollectUrl;
                    break;
                case 20:
                    url = ShopCartUrls.applyShopPromoUrl;
                    break;
            }
        } else if (111 == bussinessType) {
            if (requestType == 27) {
                url = ShopCartUrls.cartEditDeleteUrl;
                return url;
            }
            switch (requestType) {
                case 11:
                    url = ShopCartUrls.overseasCartQueryUrl;
                    break;
                case 12:
                    url = ShopCartUrls.overseasCartModifyUrl;
                    break;
                case 13:
                    url = ShopCartUrls.overseasCartDeleteUrl;
                    break;
                case 14:
                    url = ShopCartUrls.overseasCartSelectUrl;
                    break;
                case 18:
                    url = ShopCartUrls.overseasMoveToCheckoutUrl;
                    break;
                case 19:
                    url = ShopCartUrls.cartEditCollectUrl;
                    break;
                case 20:// 组合购
                    url = ShopCartUrls.overseasApplyShopPromoUrl;
                    break;
            }
        }
        return url;
    }

    // 组合购
    private String buildPromotionParams(int bType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shippingId", shippingId);
        jsonObject.put("commerceItemId", commerceItemId);
        jsonObject.put("shopId", shopNo);
        jsonObject.put("shopType", shopType);
        jsonObject.put("version", version);
        // -1 is sent for any bType other than 110 or 111; for example, 111 sends 7.
        int businessType = -1;
        switch (bType) {
            case 110:
                businessType = 1;
                break;
            case 111:
                businessType = 7;
                break;
            default:
                break;
        }
        jsonObject.put("businessType", businessType);

        JSONArray jsonArray = new JSONArray();
        // A non-empty promotions list is sent as promList and the single promotionId field is left
        // out. Otherwise only promotionId is sent.
        if (!ListUtils.isEmpty(promotions)) {
            for (int i = 0; i < promotions.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("promotionId", promotions.get(i).promotionId);
                object.put("promotionType", promotions.get(i).promotionType);
                object.put("couponUseStatus", promotions.get(i).couponUseStatus);
                jsonArray.add(object);
            }
            jsonObject.put("promList", jsonArray);
        } else {
            jsonObject.put("promotionId", promotionId);
        }
        return jsonObject.toString();
    }

    @Override
    public Class<ShopCartModel> getTClass() {
        return ShopCartModel.class;
    }

    /**
     * 拼接定位数据信息
     */
    private JSONObject buildLocationParams() {
        JSONObject object = new JSONObject();
        // Needs a division chain three parents deep (town, district, city, province). A null
        // division leaves all four ids out.
        if (null != division) {
            object.put("townId", division.divisionCode);
            object.put("districtId", division.parentDivision.divisionCode);
            object.put("cityId", division.parentDivision.parentDivision.divisionCode);
            object.put("provinceId", division.parentDivision.parentDivision.parentDivision.divisionCode);
        }
        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }
        return object;
    }

    // 批量或单个选中
    private String buildCheckStatusParams() {

        JSONObject object = new JSONObject();
        object.put("checkStatus", checkStatus);
        // checkParams holds every item appended by addCheckParams since construction, so two calls
        // on one task send both batches.
        object.put("shopChecked", checkParams);
        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }

        return object.toString();
    }

    private String buildModifyParams(Map<String, String> map) {

        JSONObject object = new JSONObject();
        // 数量变更列表
        JSONArray jsonArray = new JSONArray();
        // modifyNumberMap must be non-null. Each entry becomes one cartModifyList item with the
        // count sent as a string; for example, key X with 3 gives
        // {"commerceItemID":"X","number":"3"}.
        for (Map.Entry<String, Integer> m : modifyNumberMap.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commerceItemID", m.getKey());
            jsonObject.put("number", "" + m.getValue());
            jsonArray.add(jsonObject);
        }
        // cartModifyList
        object.put("cartModifyList", jsonArray);
        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }
        return object.toString();
    }

    /**
     * <pre>
     * 购物车删除参数拼接
     * {"districtId":"10014","provinceId":"1000","townId":"725","cityId":"10010","cartDelList":[{
     * "commerceItemID":"454754704"},{"commerceItemID":"454754803"}]}
     * </pre>
     */
    private String buildCartDelParams() {
        JSONObject object = new JSONObject();
        if (null != division) {
            object.put("townId", division.divisionCode);
            object.put("districtId", division.parentDivision.divisionCode);
            object.put("cityId", division.parentDivision.parentDivision.divisionCode);
            object.put("provinceId", division.parentDivision.parentDivision.parentDivision.divisionCode);
        }
        JSONArray jsonArray = new JSONArray();
        // delCommerceIds must be set through setDelCommerceIds first. Each id becomes one
        // cartDelList item beside the location ids.
        for (int i = 0; i < delCommerceIds.size(); i++) {
            JSONObject jo = new JSONObject();
            jo.put("commerceItemID", delCommerceIds.get(i));
            jsonArray.add(jo);
        }
        object.put("cartDelList", jsonArray);

        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }
        return object.toString();
    }

    /** 按类型批量删除商品信息 */
    private String buildCartDelByTypeParams() {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // cartDels must be set through setCartDels first. Each entry keeps its commerceItemID and
        // type.
        for (int i = 0; i < cartDels.size(); i++) {
            JSONObject jo = new JSONObject();
            jo.put("commerceItemID", cartDels.get(i).commerceItemID);
            jo.put("type", cartDels.get(i).type);
            array.add(jo);
        }
        object.put("cartDelList", array);
        object.put("shopNo", this.shopNo);
        // operate is always the string "0" in this body.
        object.put("operate", "0");

        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }
        return object.toString();
    }

    /** 商品ids */
    private String buildGoodsIdParams() {
        // A null or empty goodsIds gives an empty body, though type 27 still gets its URL and
        // runs.
        if (ListUtils.isEmpty(goodsIds))
            return "";

        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (String id : goodsIds) {
            JSONObject jo = new JSONObject();
            jo.put("commerceItemID", id);
            array.add(jo);
        }
        object.put("goodsList", array);

        if (queryRequest != null) {
            object.put("recommendedId", queryRequest.recommendedId);
        }
        return object.toString();
    }

    public void setCheckedItemIds(List<String> checkedItemIds) {
        this.checkedItemIds = checkedItemIds;
    }

    public void setDelCommerceIds(List<String> delCommerceIds) {
        this.delCommerceIds = delCommerceIds;
    }

    public void setCartDels(List<CartDel> cartDels) {
        this.cartDels = cartDels;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public void setPromotions(List<ApplyShopPromBean> promotions) {
        this.promotions = promotions;
    }

    public void setCommonData(DictionaryBean commonData) {
        this.commonData = commonData;
    }

    public void setGoodsInfoList(List<Map<String, String>> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    /** 加价服务参数拼接 */
    private String buildAddServiceParams() {
        JSONObject jsonObject = new JSONObject();

        // With null or empty addServices the body is an empty JSON object.
        if (this.addServices != null && !ListUtils.isEmpty(this.addServices)) {
            JSONArray jsonArray = new JSONArray();
            for (ShopcartAddService s : addServices) {
                JSONObject object = new JSONObject();
                object.put("serviceType", s.serviceType);
                object.put("commerceItemId", s.commerceItemId);
                object.put("serviceProductId", s.serviceProductId);
                object.put("serviceSkuId", s.serviceSkuId);
                object.put("serviceQuantity", s.serviceQuantity);
                object.put("mainCommerceItemId", s.mainCommerceItemId);

                // Only services whose bigType is "1" go into addServices.
                if ("1".equals(s.bigType)) {
                    jsonArray.add(object);
                }
            }
            if (!jsonArray.isEmpty()) {
                jsonObject.put("addServices", jsonArray);
            }
            JSONArray jsonArray1 = new JSONArray();
            for (ShopcartAddService s : addServices) {
                JSONObject object = new JSONObject();
                object.put("serviceType", s.serviceType);
                object.put("commerceItemId", s.commerceItemId);
                object.put("serviceProductId", s.serviceProductId);
                object.put("serviceSkuId", s.serviceSkuId);
                object.put("serviceQuantity", s.serviceQuantity);
                object.put("mainCommerceItemId", s.mainCommerceItemId);

                object.put("serviceSkuNo", s.serviceSkuNo);
                object.put("serviceSkuName", s.serviceSkuName);
                object.put("serviceGroupId", s.serviceGroupId);

                // Services with bigType "2" go into addServicePrds, whose items also carry
                // serviceSkuNo, serviceSkuName and serviceGroupId.
                if ("2".equals(s.bigType)) {
                    jsonArray1.add(object);
                }
            }

            if (!jsonArray1.isEmpty()) {
                jsonObject.put("addServicePrds", jsonArray1);
            }

            jsonObject.put("operate", "0");

            if (!TextUtils.isEmpty(shopNo)) {
                jsonObject.put("shopNo", shopNo);
            }

            if (queryRequest != null) {
                jsonObject.put("recommendedId", queryRequest.recommendedId);
            }

            // cartDelList depends on which group is empty. With no bigType "2" services it holds
            // cartDels of type "2"; otherwise, with no bigType "1" services, it holds type "1";
            // when both groups have entries it is not sent. For example, one bigType "1" service
            // with cartDels of types "1" and "2" sends addServices plus a cartDelList holding only
            // the type "2" entry.
            if (jsonArray1.isEmpty()) {
                JSONArray array = new JSONArray();
                if (!ListUtils.isEmpty(cartDels)) {
                    for (int i = 0; i < cartDels.size(); i++) {
                        JSONObject jo = new JSONObject();
                        jo.put("commerceItemID", cartDels.get(i).commerceItemID);
                        jo.put("type", cartDels.get(i).type);
                        if ("2".equals(cartDels.get(i).type))
                            array.add(jo);
                    }
                    if (!array.isEmpty()) {
                        jsonObject.put("cartDelList", array);
                    }
                }
            } else if (jsonArray.isEmpty()) {
                JSONArray array = new JSONArray();
                if (!ListUtils.isEmpty(cartDels)) {
                    for (int i = 0; i < cartDels.size(); i++) {
                        JSONObject jo = new JSONObject();
                        jo.put("commerceItemID", cartDels.get(i).commerceItemID);
                        jo.put("type", cartDels.get(i).type);
                        if ("1".equals(cartDels.get(i).type))
                            array.add(jo);
                    }
                    if (!array.isEmpty()) {
                        jsonObject.put("cartDelList", array);
                    }
                }
            }
        }

        return jsonObject.toJSONString();
    }

    /** 默认的静态参数 */
    private String buildDefaultParams() {
        JSONObject object = new JSONObject();
        // businessType is the string "1" here, unlike the numbers sent by the business and
        // promotion bodies.
        object.put("businessType", "1");
        return object.toJSONString();
    }

    @Override
    public String builder() {
        // Returns the body stored by the last prepareRequest call; it is null before the first
        // call.
        return requestBody;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * <pre>
     * 追加组装需要修改选择的Item
     * </pre>
     */
    public void addCheckParams(List<ShoppingCartRequestProcessor.CheckParams> checkParams) {
        // Appends rather than replaces, and a null list is ignored.
        if (null != checkParams) {
            this.checkParams.addAll(checkParams);
        }
    }

}
