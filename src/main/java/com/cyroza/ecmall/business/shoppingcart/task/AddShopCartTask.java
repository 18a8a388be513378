/*
 * Sends an add-to-cart request built from values fixed at construction, and names
 * ShopCartAddedResult as the class the answer is read into. The fields are final, so each task
 * sends the same body every time builder runs.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopCartAddedResult;
import com.cyroza.ecmall.business.shoppingcart.urls.CartUrls;
import com.cyroza.ecmall.core.task.ProgressTask;

/**
 * Adds a promotion's main item to the cart (number of it, in the given shop), merged with the
 * promotion's item already there when isMergeItem.
 */
public class AddShopCartTask extends ProgressTask<ShopCartAddedResult> {
    private final boolean mIsMergeItem;
    private final String mPromId;
    private final String mMainId;
    private final int mNumber;
    private final String mShopNo;
    private final String mShopType;

    public AddShopCartTask(Context context, boolean isMergeItem, String promId, String mainId, int number,
                           String shopNo, String shopType) {
        // The second base argument is always true for this task.
        super(context, true);
        mIsMergeItem = isMergeItem;
        mPromId = promId;
        mMainId = mainId;
        mNumber = number;
        mShopNo = shopNo;
        mShopType = shopType;
    }

    @Override
    public String getServerUrl() {
        return CartUrls.cartAddUrl;
    }

    @Override
    public String builder() {
        JSONObject body = new JSONObject();
        // The flag goes as text, not as a JSON boolean, so true gives "isMergeItem":"Y" and false
        // gives "N".
        body.put("isMergeItem", mIsMergeItem ? "Y" : "N");
        body.put("promotionId", mPromId);
        body.put("mainItemId", mMainId);
        // number goes as a JSON number, unlike the other keys, which hold strings.
        body.put("number", mNumber);
        body.put("shopNo", mShopNo);
        body.put("shopType", mShopType);
        // fastjson leaves keys with null values out of the text by default, so a null promId,
        // mainId, shopNo or shopType is not sent at all.
        return body.toString();
    }

    @Override
    public Class<ShopCartAddedResult> getTClass() {
        return ShopCartAddedResult.class;
    }
}
