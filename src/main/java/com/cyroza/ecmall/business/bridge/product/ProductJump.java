/*
 * Starts two product screens through scheme intents: the same-goods screen gets its
 * FindSameGoodsParam as one extra, and the shop guide screen gets store id, store code and guide
 * number.
 */
package com.cyroza.ecmall.business.bridge.product;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class ProductJump {

    /**
     * 找相似
     */
    public static void openSameGoods(Context context, FindSameGoodsParam param) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.product_SameCommodityActivity);
        intent.putExtra("extra_find_sim", param);
        context.startActivity(intent);
    }

    public static void openShopGuide(Context context, String storeId, String storeCode, String guideNumber) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.product_ShopGuideActivity);
        // When createViewIntent returns null nothing is started; openSameGoods uses the legacy
        // helper and has no such check.
        if (intent != null) {
            intent.putExtra("StoreId", storeId);
            intent.putExtra("StoreCode", storeCode);
            intent.putExtra("GuideNumber", guideNumber);
            context.startActivity(intent);
        }
    }
}
