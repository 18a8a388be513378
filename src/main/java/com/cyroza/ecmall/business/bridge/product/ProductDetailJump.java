/*
 * Opens product details. A logged-in user is sent to a web product page built from goods, SKU and
 * store fields. Any other user gets a native detail screen with each ProductDetailParam value as
 * an extra. The convenience overloads fill a ProductDetailParam and defer to
 * openProductDetail(Context, ProductDetailParam). That method tries openProductH5 first and uses
 * its result, the login state, to decide whether to start the native screen, where requestCode
 * picks a plain start or startActivityForResult.
 */
package com.cyroza.ecmall.business.bridge.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.UrlBuilder;
import com.cyroza.ecmall.business.bridge.WapUrls;
import com.cyroza.ecmall.business.product.bean.ProductDetailParam;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

import java.util.LinkedHashMap;

public class ProductDetailJump {

    /**
     * 商品详情
     */
    public static void openProductDetail(Context context, String goodsNo, String mid, String skuId, String shopId, String storeId) {
        // Only these five fields are set here; the rest of the params object is left as
        // constructed.
        ProductDetailParam params = new ProductDetailParam();
        params.goodsNo = goodsNo;
        params.mid = mid;
        params.skuId = skuId;
        params.shopId = shopId;
        params.storeId = storeId;
        openProductDetail(context, params);
    }

    public static void openProductDetail(Context context, String goodsNo, String mid, String prePageName) {
        ProductDetailParam params = new ProductDetailParam();
        params.goodsNo = goodsNo;
        params.mid = mid;
        params.prePageName = prePageName;
        openProductDetail(context, params);
    }

    public static void openProductDetail(Context context, ProductDetailParam params) {
        // A null context or params opens nothing.
        if (context == null || params == null) {
            return;
        }

        // openProductH5 returns true only after it has opened the web page, so the native screen
        // is built only for logged-out users.
        if (!openProductH5(context, params.goodsNo, params.skuId, params)) {
            Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_ProductDetailMainActivity);
            // prePageName is sent twice, under both the previous page key and the previous prop1
            // key.
            intent.putExtra(AnalysisKeys.prePageNameKey, params.prePageName);
            intent.putExtra(AnalysisKeys.preProp1Key, params.prePageName);
            intent.putExtra("skuID", params.skuId);
            intent.putExtra("goodsNo", params.goodsNo);
            intent.putExtra(AnalysisKeys.intcmpKey, params.intcmp);
            intent.putExtra("isPreSell", params.isPresell);
            intent.putExtra("modelId", params.modelId);
            intent.putExtra("activityId", params.activityId);
            intent.putExtra("kid", params.kid);
            intent.putExtra("storeId", params.storeId);
            intent.putExtra("fromSource", params.fromSource);
            // guideNum is added only when non-empty, while the other extras are put even when
            // null.
            if (!TextUtils.isEmpty(params.guideNum))
                intent.putExtra("guideNum", params.guideNum);
            intent.putExtra("shopId", params.shopId);
            // 拉新UID
            intent.putExtra("uid", params.uid);
            intent.putExtra("mid", params.mid);
            //邀请活动入口标志
            intent.putExtra("isFromMShop", params.isFromMShop);
            //是否是赠品(零关联)
            intent.putExtra("isPresent", params.isPresent);
            //售卖状态
            intent.putExtra("saleStatus", params.saleStatus);
            //商品标记
            intent.putExtra("itemFlag", params.itemFlag);
            //分期买赠商品mshopSource
            intent.putExtra("msource", params.mShopSource);
            //预约商品
            intent.putExtra("reserveId", params.reserveId);
            //临时地址
            intent.putExtra("prodcutDetailUrl", params.productDetailUrl);
            startProductIntent(context, intent, params.requestCode);
        }
    }
    /**
     * 商品详情Activity跳转
     */
    private static void startProductIntent(Context context, Intent intent, int requestCode) {
        // A negative requestCode starts the screen without a result; otherwise context is cast to
        // an Activity for startActivityForResult.
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            if (context instanceof AbsSubActivity) {
                ((AbsSubActivity) context).startActivityForResult(intent, requestCode);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 商品详情H5入口
     */
    public static boolean openProductH5(Context context, String goodsNo, String skuId, ProductDetailParam params) {
        // The return value is the login state: false means nothing was opened and the caller falls
        // back to the native screen.
        boolean isLogin = AccountManager.getInstance().isLogin();
        if (isLogin) {
            String baseUrl = WapUrls.wapServerUrl;
            String subUrl = "/product.html";
            LinkedHashMap<String, String> suffixUrlParams = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(goodsNo))
                suffixUrlParams.put("goodsNo", goodsNo);
            // With a skuId the path is /product.html, without one it is /p.html; goods and SKU go
            // into suffixUrlParams, a LinkedHashMap that keeps insertion order.
            if (!TextUtils.isEmpty(skuId))
                suffixUrlParams.put("skuId", skuId);
            else
                subUrl = "/p.html";
            LinkedHashMap<String, String> queryParams = null;

            if (params != null) {
                queryParams = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(params.mid)) queryParams.put("mid", params.mid);
                // shopId wins over storeId: a shopId becomes the stid query parameter, while
                // storeId is used only when shopId is empty and goes into the suffix params
                // instead.
                if (!TextUtils.isEmpty(params.shopId))
                    queryParams.put("stid", params.shopId);
                else if (!TextUtils.isEmpty(params.storeId))
                    suffixUrlParams.put("stid", params.storeId);
                if (!TextUtils.isEmpty(params.kid))
                    queryParams.put("kid", params.kid);
                if (!TextUtils.isEmpty(params.uid))
                    queryParams.put("uid", params.uid);
                // A presell product adds goodstype=1 to the query.
                if (params.isPresell)
                    queryParams.put("goodstype", "1");
            }

            // For example goodsNo A1, skuId S2, mid 7 and no shop give path /product.html, suffix
            // {goodsNo=A1, skuId=S2} and query {mid=7} on the plain, not secure, server URL;
            // UrlBuilder.buildUrl joins them.
            String url = UrlBuilder.buildUrl(baseUrl, subUrl, suffixUrlParams, queryParams);
            SchemeRouter.open(context, url, null, null, true);
        }
        return isLogin;
    }
}
