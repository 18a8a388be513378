package com.cyroza.im.manager;

import android.text.TextUtils;

import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartProductItem;
import com.cyroza.im.customerservice.chat.bean.msg.CardProductList;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the goods of a product-list card (a guide's shopping list, in a chat or a video call) into
 * the shopping cart in one batch and tells the result by a toast.
 */
public class ShopCartAddHelper {

    private static ShopCartAddHelper instance;

    public static synchronized ShopCartAddHelper getInstance() {
        if (instance == null) {
            instance = new ShopCartAddHelper();
        }
        return instance;
    }

    /**
     * @param fromVideoCall whether the card was tapped in a video call rather than in a chat; both
     *                      add the goods the same way
     */
    public void addCardProductsToCart(List<CardProductList.ProductItem> goodsList, boolean fromVideoCall) {
        if (goodsList == null || goodsList.isEmpty()) {
            ToastUtils.showText("没有可加入购物车的商品");
            return;
        }
        AddAllShopCartRequest request = new AddAllShopCartRequest();
        request.cartBatchAddList = new ArrayList<>(goodsList.size());
        for (CardProductList.ProductItem goods : goodsList) {
            if (goods == null) {
                continue;
            }
            ShopCartProductItem item = new ShopCartProductItem();
            item.skuID = goods.skuId;
            item.skuId = goods.skuId;
            item.skuNo = goods.skuNo;
            item.skuName = goods.title;
            item.skuThumbImgUrl = goods.imageUrl;
            item.originalPrice = goods.price;
            item.goodsCount = goods.goodsNum;
            item.staffId = goods.staffId;
            item.shopNo = goods.storeId;
            item.schemeUrl = goods.schemeUrl;
            request.cartBatchAddList.add(item);
        }
        ShoppingCartManager.create().addAllToCart(request, new ShoppingCartManager.AddToShopCartListener() {
            @Override
            public void addSuccess(int count) {
                ToastUtils.showText("已加入购物车");
            }

            @Override
            public void addFail(String reason) {
                ToastUtils.showText(TextUtils.isEmpty(reason) ? "加入购物车失败" : reason);
            }
        });
    }
}
