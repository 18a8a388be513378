/*
 * Builds the JSON request body for a promotion lookup that is sent to the cart's JOIN_SINGLE_ADD
 * endpoint, with getTClass telling the ProgressTask base to read the result as CoudanInfoModel.
 * Callers fill the public fields before the task runs. builder() then reads those fields to
 * assemble the body, taking the region from LocationHelper and the store-mode switch from
 * AccountManager. The only state kept between builds is the cached division.
 */
package com.cyroza.ecmall.shopping.shopcart.coudan;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.ecmall.shopping.cart.CartUrls;
import com.cyroza.ecmall.shopping.shopcart.data.bean.coudan.CoudanInfoModel;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.List;

public class CoudanInfoTask extends ProgressTask<CoudanInfoModel> {
    /**
     * Default promotion id that is sent unless the caller overwrites the field.
     */
    public String promotionId="P259878";
    /**
     * Filled from LocationHelper on the first build and reused on later builds, so a location
     * change after that does not reach this task instance.
     */
    private InventoryDivision currentDivision;
    public String mShopNo;
    public String mainItemId;
    public String mStoreId;
    public boolean mIsGome=true;
    public String mShopType;
    public List<CoudanInfoModel.PromotionGoodsInfo> promotionGoodList;//默认选中的商品列表
    public List<String> mRelCommIds;//传选中的商品id数组列表
    /**
     * Sent verbatim as isGetGifts, unlike mGetIsHgs, which is normalised to Y or N before it is
     * sent.
     */
    public String mIsGetZp = "N";//赠品
    public String mGetIsHgs = "N";//换购
    public int mPageType;
    public String recommendedId;
    /**
     * Only matters when promotionGoodList is empty and mGetIsHgs is affirmative; in that case it
     * adds the placeholder goods entry.
     */
    public boolean mIsQuest=false;//true是自动请求底层的

    public CoudanInfoTask(Context context, boolean attach) {
        super(context, attach);
    }

    @Override
    public String getServerUrl() {
        return CartUrls.JOIN_SINGLE_ADD;
    }

    @Override
    public Class<CoudanInfoModel> getTClass() {
        return CoudanInfoModel.class;
    }

    @Override
    public String builder() {
        return creatRequestCartInfoPromotionJson();
    }

    private String creatRequestCartInfoPromotionJson() {
        JSONObject body = new JSONObject();
        if (currentDivision == null) {
            currentDivision = LocationHelper.getInstance(mContext).getInventoryDivision();
        }

        // Without a division, all four region ids are left out. With one, the code walks up three
        // parent levels, from town to district to city to province.
        if (currentDivision != null) {
            body.put("townId",currentDivision.divisionCode);
            body.put("districtId",currentDivision.parentDivision.divisionCode);
            body.put("cityId",currentDivision.parentDivision.parentDivision.divisionCode);
            body.put("provinceId",currentDivision.parentDivision.parentDivision.parentDivision.divisionCode);
        }
        body.put("promotionId",promotionId);
        body.put("pageSource",mPageType);
        body.put("shopNo",mStoreId);
        // Only the exact, case-sensitive value "pop" gives Y; null or any other shop type gives N.
        if("pop".equals( mShopType)) {
            body.put("isNpop","Y");//pop店铺传Y
        }else{
            body.put("isNpop","N");
        }

        // recommendedId is only sent in store mode, and it may still be null there.
        if(AccountManager.getInstance().isStoreMode){
            body.put("recommendedId",recommendedId);
        }
        if(TextConverter.isAffirmative(mGetIsHgs)){
            body.put("isGetHgs" , "Y");
        }else{
            body.put("isGetHgs" , "N");
        }
        //是否获取赠品，默认不能获取
        body.put("isGetGifts" , mIsGetZp);
        // The selected ids keep their list order; the key is omitted when ListUtils reports the
        // list empty.
        if(!ListUtils.isEmpty(mRelCommIds)){
            JSONArray array = new JSONArray();
            for(int i=0;i<mRelCommIds.size();i++){
                array.add(mRelCommIds.get(i));
            }
            body.put("relCommIds" , array);
        }
        if (!ListUtils.isEmpty(promotionGoodList)) {
            int goodsSize = promotionGoodList.size();
            JSONArray array = new JSONArray();
            // Walks from the last entry to the first, so goodLists reaches the server in reverse
            // order; for example, [A, B, C] is sent as [C, B, A].
            for (int i = goodsSize - 1; i >= 0; i--) {
                CoudanInfoModel.PromotionGoodsInfo goodsInfo = promotionGoodList.get(i);
                JSONObject obj = new JSONObject();
                obj.put("skuId",goodsInfo.skuId);
                obj.put("skuNo",goodsInfo.skuNo);
                obj.put("productId",goodsInfo.productId);
                obj.put("number",goodsInfo.number);
                obj.put("shopNo",goodsInfo.shopNo);
                obj.put("shopType",goodsInfo.shopType);
                if(!TextUtils.isEmpty(goodsInfo.groupNo)) {
                    obj.put("groupNo",goodsInfo.groupNo);
                }
                // A per-item mainItemId wins; otherwise the task-level mainItemId is used, even if
                // it is null.
                if(!TextUtils.isEmpty(goodsInfo.mainItemId)) {
                    obj.put("mainItemId",goodsInfo.mainItemId);
                }else{
                    obj.put("mainItemId",mainItemId);
                }
                if(!TextUtils.isEmpty(goodsInfo.type)) {
                    obj.put("type",goodsInfo.type);
                }
                array.add(obj);
            }
            body.put("goodLists",array);
            body.put("shopNo", mStoreId);
        } else if(TextConverter.isAffirmative(mGetIsHgs)&&mIsQuest){
            //当获取底层数据且换购的时候，这么传
            JSONArray array = new JSONArray();
            // With no goods, exchange on and mIsQuest true, a single entry that carries only
            // number "0" is sent, so goodLists is still present.
            JSONObject obj = new JSONObject();
            obj.put("number","0");
            array.add(obj);
            body.put("goodLists",array);
        }
        return body.toString();
    }
}
