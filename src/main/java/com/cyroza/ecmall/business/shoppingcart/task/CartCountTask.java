/*
 * A ProgressTask that fetches the cart total, stores it in ShoppingCartManager.cartCount and
 * broadcasts it as a ShopcartEvent. Request type 12 uses the haiwaigou count URL, and any other
 * type uses the default one.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import android.content.Context;

import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartCountResult;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.business.shoppingcart.urls.CartUrls;
import com.cyroza.ecmall.core.task.ProgressTask;
import com.cyroza.ecmall.frame.common.event.EventUtils;

public class CartCountTask extends ProgressTask<ShopCartCountResult> {

    private int currrentRequestType = -1;

    public CartCountTask(Context paramContext, int currrentRequestType) {
        // Passes false where AddToCartTask passes its showProgress flag.
        super(paramContext, false);
        this.currrentRequestType = currrentRequestType;
    }

    @Override
    public String getServerUrl() {
        String serverUrl = CartUrls.cartCountQueryUrl;
        if (currrentRequestType == 12) {
            serverUrl = CartUrls.haiwaigouCartCountQueryUrl;
        }
        return serverUrl;
    }

    @Override
    public Class<ShopCartCountResult> getTClass() {
        return ShopCartCountResult.class;
    }

    @Override
    public void onPost(boolean paramBoolean, ShopCartCountResult paramT, String paramString) {
        super.onPost(paramBoolean, paramT, paramString);
        // A failed request or a missing result leaves cartCount unchanged and posts no event.
        if (!paramBoolean) {
            return;
        }
        if (paramT == null) {
            return;
        }
        int count;
        // totalCount arrives as a string. "5" stores and posts 5, while "abc" or null throws,
        // keeps the previous cartCount and posts that value again.
        try {
            count = Integer.parseInt(paramT.totalCount);
            ShoppingCartManager.cartCount = count;
        } catch (Exception e) {
            e.printStackTrace();

            //出现服务器非法数据格式， 不更新得到的数值
            count = ShoppingCartManager.cartCount;
        }
        // Posted on both the parsed path and the fallback path, so listeners always get a value
        // after a non-null result.
        EventUtils.post(new ShopcartEvent(count));
    }

}
