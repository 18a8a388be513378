/*
 * Holds product, SKU and share identifiers and fetches the product's share-card data with them.
 * fetchProductInfo builds a ProductInfoRequest from the four fields and posts it through
 * ProductInfoApi against ServerUrls.mobileUrl. The result comes back asynchronously through
 * Callback: onSuccess with the response's dataInfo, or onFail with a message.
 */
package com.cyroza.im.chat.chat.product;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.im.chat.chat.product.request.ProductInfoRequest;
import com.cyroza.im.chat.chat.product.response.ProductInfoResponse;
import com.cyroza.im.manager.ServerUrls;
import com.mx.ixtero.MApiEmall;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductInfoHelper {

    public String productId;
    public String skuId;
    public String shareId;
    public String extraInfo;

    /**
     * This constructor leaves extraInfo null, and that null is passed into the request.
     */
    public ProductInfoHelper(String productId, String skuId, String shareId) {
        this.productId = productId;
        this.skuId = skuId;
        this.shareId = shareId;
    }

    public ProductInfoHelper(String productId, String skuId, String shareId, String extraInfo) {
        this.productId = productId;
        this.skuId = skuId;
        this.shareId = shareId;
        this.extraInfo = extraInfo;
    }

    public interface Callback {
        public void onSuccess(ProductInfoResponse.ProductInfo info);
        public void onFail(String msg);
    }

    /**
     * The public fields are read at call time, so changes made to them before this call change the
     * request that is sent.
     */
    public void fetchProductInfo(final Callback callback) {
        ProductInfoRequest request = new ProductInfoRequest(productId, skuId, shareId, extraInfo);
        MApiEmall.instance().getService(ProductInfoApi.class, ServerUrls.mobileUrl).getProductShareCard(request).enqueue(new CallbackV2<ProductInfoResponse>() {
            @Override
            protected void onSuccess(Response<ProductInfoResponse> response, Retrofit retrofit) {
                // Success needs both a body and dataInfo. A body without dataInfo calls onFail
                // with the body's msg, and no body at all calls onFail(null).
                if (response.body() != null && response.body().dataInfo != null) {
                    callback.onSuccess(response.body().dataInfo);
                } else {
                    callback.onFail(response.body() != null ? response.body().getMsg() : null);
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                // The error message is passed through, and errorCode is dropped.
                callback.onFail(msg);
            }
        });
    }
}
