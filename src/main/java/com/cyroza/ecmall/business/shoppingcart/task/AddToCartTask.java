/*
 * A ProgressTask that adds one SKU to the cart: it builds the JSON request body, chooses the
 * endpoint, and may broadcast the new total. The constructors take the core item values. The
 * public fields are assigned afterwards by the caller and are read only when builder() runs, so
 * they must be set before the task executes. Optional values are mostly sent only when non-empty.
 * The staff and store IDs fall back to AppState values when the task's own fields are empty.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.business.product.bean.ServiceSkuBean;
import com.cyroza.ecmall.business.shoppingcart.bean.AddServices;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.shoppingcart.urls.CartUrls;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.frame.common.event.EventUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddToCartTask extends ProgressTask<ShopCartAddedResult> {

    /**
     * -1 matches neither 11 nor 12, so the default URL is used and no ShopcartEvent is posted.
     */
    public int currrentRequestType = -1;
    public String warrantyProId = "";
    public String warrantySkuId = "";
    public String activityId = null;// 活动Id
    public String activityType = null;// 活动类型
    public String matchbuyprdAndSkus = null; // 第二商品Id或第二商品skuid
    public String matchbuypId = null;// 第二商品活动ID
    public String shopNo;
    public String skuNo;
    public int businessType = 1;
    public String scene;
    public String itemId;
    public String commodityiDentification;
    /**
     * Sent only when warrantyProId is non-empty, together with warrantySkuId.
     */
    public int warrantyQuantity = 0;
    public List<AddServices> addServicesList;// 添加附加服务
    public String fanliKeyId;
    public String sapId;
    public String storeId;
    public String meidianId;
    public String guideNum;//导购员工号
    public String threeActivityId;// 三期活动ID 
    public String threeProductId;// 三期活动商品ID 
    public String salePromotionId; //售点促销活动ID

    public List<ServiceSkuBean> addAfterServiceList;
    private String mSkuId;
    private String mGoodsNo;
    private String mGoodsType;
    private String mDistrictCode;
    private int mNumber;
    public String mCuid;
    public String mPeriodId;

    /**
     * mNumber also becomes the quantity of every attached service in the request body.
     */
    public AddToCartTask(Context context, boolean showProgress, String skuId,
                         String goodsNo, int number, String goodsType, String districtCode) {
        super(context, showProgress);
        this.mSkuId = skuId;
        this.mGoodsNo = goodsNo;
        this.mGoodsType = goodsType;
        this.mDistrictCode = districtCode;
        this.mNumber = number;
    }

    /**
     * scene and itemId go into the body only when they are non-empty.
     */
    public AddToCartTask(Context context, boolean showProgress, String skuId,
                         String goodsNo, int number, String goodsType, String districtCode,
                         String scene, String itemId) {
        super(context, showProgress);
        this.mSkuId = skuId;
        this.mGoodsNo = goodsNo;
        this.mGoodsType = goodsType;
        this.mDistrictCode = districtCode;
        this.mNumber = number;
        this.scene = scene;
        this.itemId = itemId;
    }

    @Override
    public Class<ShopCartAddedResult> getTClass() {
        return ShopCartAddedResult.class;
    }

    /**
     * Passes most inputs as arguments. createAddShoppingCartJson reads the remaining fields, such
     * as fanliKeyId, sapId and storeId, straight from this task.
     */
    @Override
    public String builder() {
        return createAddShoppingCartJson(mSkuId, mGoodsNo, mNumber, mGoodsType, mDistrictCode, warrantyProId,
                warrantySkuId, warrantyQuantity, activityId, activityType, matchbuyprdAndSkus, matchbuypId, scene,
                itemId);
    }

    @Override
    public String getServerUrl() {
        String serverUrl = CartUrls.cartAddUrl;
        // Type 12 selects haiwaigouCartAddUrl; every other value, including the default -1, uses
        // cartAddUrl.
        if (currrentRequestType == 12) {
            serverUrl = CartUrls.haiwaigouCartAddUrl;
        }
        return serverUrl;
    }

    @Override
    public void onPost(boolean paramBoolean, ShopCartAddedResult paramT,
                       String paramString) {
        super.onPost(paramBoolean, paramT, paramString);
        // A failed request, a null result or an unsuccessful result ends here without an event;
        // isSubmit is not checked at this level.
        if (!paramBoolean) {
            return;
        }
        if (paramT == null || !paramT.isSuccess()) {
            return;
        }
        // Only request type 11 broadcasts the new total. For example, a success with totalCount 7
        // posts ShopcartEvent(7).
        if (currrentRequestType == 11) {
            EventUtils.post(new ShopcartEvent(paramT.totalCount));
        }
    }


    /**
     * 创建加入购物车的json
     */
    public String createAddShoppingCartJson(String skuId, String goodsNo,
                                            int number, String goodsType, String districtCode,
                                            String warrantyProId, String warrantySkuId, int warrantyQuantity,
                                            String activityId, String activityType, String matchbuyprdAndSkus, String matchbuypId, String scene, String itemId) {
        // A JSONException is caught, so if a put fails, the keys added before it are still
        // returned in the string.
        JSONObject object = new JSONObject();
        try {
            object.put("", skuId);
            object.put("goodsNo", goodsNo);
            object.put("number", number);
            object.put("goodsType", goodsType);
            if (!TextUtils.isEmpty(districtCode))
                object.put("districtCode", districtCode);
            // The three warranty values are sent together only when warrantyProId is non-empty;
            // warrantyQuantity defaults to 0.
            if (!TextUtils.isEmpty(warrantyProId)) {
                object.put("warrantyProId", warrantyProId);
                object.put("warrantySkuId", warrantySkuId);
                object.put("warrantyQuantity", warrantyQuantity);
            }
            // activityType is sent only together with a non-empty activityId.
            if (!TextUtils.isEmpty(activityId)) {
                object.put("activityId", activityId);
                object.put("activityType", activityType);
            }

            // Written unconditionally; with org.json, putting a null value removes the key, so a
            // null field leaves it out.
            object.put("prdAndSkus", matchbuyprdAndSkus);
            object.put("", matchbuypId);

            // fanliKeyId takes precedence. AppState's kid is used only when fanliKeyId is empty
            // and kid is non-null.
            if (!TextUtils.isEmpty(fanliKeyId)) {
                object.put("", fanliKeyId);
            } else {
                if (AppState.getInstance().kid != null)
                    object.put("", AppState.getInstance().kid);
            }

            // 增加附加服务
            if (addServicesList != null && addServicesList.size() > 0) {
                // Each service's quantity follows the item count; with number 2, every entry gets
                // serviceQuantity 2.
                JSONArray jsonArray = new JSONArray();
                for (AddServices item : addServicesList) {
                    JSONObject object2 = new JSONObject();
                    object2.put("serviceType", item.serviceType);
                    object2.put("serviceProductId", item.serviceProductId);
                    object2.put("", item.serviceSkuId);
                    object2.put("serviceQuantity", mNumber);
                    jsonArray.put(object2);
                }
                object.put("addServices", jsonArray);
            }

            // 增加售后服务
            if (addAfterServiceList != null && addAfterServiceList.size() > 0) {
                // After-sale entries use the same quantity rule and also carry the group ID and
                // display name.
                JSONArray jsonArray = new JSONArray();
                for (ServiceSkuBean item : addAfterServiceList) {
                    JSONObject object2 = new JSONObject();
                    object2.put("", item.skuId);
                    object2.put("", item.skuNo);
                    object2.put("showGroupId", item.serviceGroupId);
                    object2.put("serviceQuantity", mNumber);
                    object2.put("serviceSkuName", item.skuShowName);
                    jsonArray.put(object2);
                }
                object.put("addServiceProducts", jsonArray);
            }

            object.put("businessType", businessType);
            if (!TextUtils.isEmpty(meidianId)) {
                object.put("meidianId", meidianId);
            }

            // staffId comes from sapId when that is set, otherwise from AppState's uid when that
            // is non-empty; if both are empty the key is left out.
            if (TextUtils.isEmpty(sapId)) {
                if (!TextUtils.isEmpty(AppState.getInstance().uid)) {
                    object.put("staffId", AppState.getInstance().uid);
                }
            } else {
                object.put("staffId", sapId);
            }

            // storeId comes from the field, or from AppState's stid when the field is empty; if
            // both are empty the key is left out.
            if (TextUtils.isEmpty(storeId)) {
                if (!TextUtils.isEmpty(AppState.getInstance().stid)) {
                    object.put("storeId", AppState.getInstance().stid);
                }
            } else {
                object.put("storeId", storeId);
            }

            if (!TextUtils.isEmpty(guideNum)) {
                object.put("guideNum", guideNum);
            }

            if (!TextUtils.isEmpty(threeActivityId)) {
                object.put("threeActivityId", threeActivityId);
            }

            if (!TextUtils.isEmpty(threeProductId)) {
                object.put("threeProductId", threeProductId);
            }

            if (!TextUtils.isEmpty(salePromotionId)) {
                object.put("salePromotionId", salePromotionId);
            }

            if (!TextUtils.isEmpty(scene)) {
                object.put("scene", scene);
            }

            if (!TextUtils.isEmpty(itemId)) {
                object.put("itemId", itemId);
            }

            if (!TextUtils.isEmpty(skuNo)) {
                object.put("", skuNo);
            }

            if (!TextUtils.isEmpty(shopNo)) {
                object.put("shopNo", shopNo);
            }

            if (!TextUtils.isEmpty(mCuid)) {
                object.put("cuid", mCuid);
            }
            if (!TextUtils.isEmpty(mPeriodId)) {
                object.put("periodId", mPeriodId);
            }
            if (!TextUtils.isEmpty(commodityiDentification)) {
                object.put("commodityiDentification", commodityiDentification);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }


}
