package com.cyroza.ecmall.shopping.shopcart;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.business.bridge.mygome.jump.FindSimNavigator;
import com.cyroza.ecmall.business.bridge.mygome.param.FindSimParams;
import com.cyroza.ecmall.shopping.shopcart.broadcast.BroadcastHelper;
import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.view.ItemLongClickMaskHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The buttons of a goods row's long-press mask: find similar opens the similar goods of the row's
 * goods; collect and delete ask the cart page (its request codes 111 and 113) to move the goods to
 * the favourites or to delete it.
 */
public class ShopCartItemMaskClickLis implements ItemLongClickMaskHelper.ItemMaskClickListener {
    private final Context context;

    public ShopCartItemMaskClickLis(Context context) {
        this.context = context;
    }

    @Override
    public void findSame(GroupInfoModel groupInfoModel) {
        ShopCartModel.GoodsItemInfoModel goods = groupInfoModel.goodsItemInfoModel;
        FindSimParams params = new FindSimParams();
        params.goodsNo = goods.goodsNo;
        params.skuId = goods.skuID;
        params.skuName = goods.skuName;
        params.productImgURL = goods.skuThumbImgUrl;
        params.salePrice = "¥" + goods.originalPrice;
        FindSimNavigator.openFindSimilar(context, "购物车页面", params);
    }

    @Override
    public void collect(GroupInfoModel groupInfoModel) {
        ShopCartModel.GoodsItemInfoModel goods = groupInfoModel.goodsItemInfoModel;
        Map<String, String> item = new HashMap<>();
        item.put("key_commerceItemID", goods.commerceItemID);
        item.put("key_productid", goods.goodsNo);
        item.put("key_skuid", goods.skuID);
        List<Map<String, String>> goodsParam = new ArrayList<>();
        goodsParam.add(item);
        Intent intent = new Intent();
        intent.putExtra("shopcart_request_current_code", 111);
        intent.putExtra("goodsParam", (Serializable) goodsParam);
        intent.putExtra("requestType", 110);
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
    }

    @Override
    public void delete(GroupInfoModel groupInfoModel) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(groupInfoModel.goodsItemInfoModel.commerceItemID);
        HashMap<String, List<String>> goodsParam = new HashMap<>();
        goodsParam.put("key_deletegoods_commerceItemID", ids);
        Intent intent = new Intent();
        intent.putExtra("shopcart_request_current_code", 113);
        intent.putExtra("goodsParam", goodsParam);
        intent.putExtra("requestType", 110);
        BroadcastHelper.sendBroadcast2(context, "shoppingcart_action_request_data", intent);
    }
}
