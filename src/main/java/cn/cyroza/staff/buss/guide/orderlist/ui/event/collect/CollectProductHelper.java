/*
 * Sends a collect or cancel-collect request for a single SKU in a store through GuideApi, then
 * reports the result to an optional CollectCallback. Both methods build a CollectModelRequest
 * holding the one SKU, enqueue the call asynchronously, and on every path other than a confirmed
 * success show a toast and call onCollectFailure. A confirmed success needs a non-null response, a
 * non-null dataInfo and dataInfo.isSuccess() returning true. Cancelling also reports success
 * through onCollectSuccess, so a shared callback tells the two operations apart only by which
 * method started the request.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.collect;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.api.GuideApi;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.CollectModelRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.response.CollectModelResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

/**
 * 收藏商品
 */

public class CollectProductHelper {

    /**
     * 收藏商品
     */
    public static void collectProduct(String skuNo, String storeCode, final CollectCallback callback) {
        // A fresh service is obtained from the HttpApi singleton on each call; nothing is kept
        // between requests.
        GuideApi guideApi = HttpApi.getInstance().createService(GuideApi.class);

        CollectModelRequest request = new CollectModelRequest();
        // Adds to skuNos without creating it, so this relies on CollectModelRequest having
        // initialized the list; only one SKU is ever sent.
        request.skuNos.add(skuNo);
        request.storeCode = storeCode;

        guideApi.addSkuCollect(request).enqueue(new ApiCallback<CollectModelResponse>() {
            @Override
            protected void onSuccess(CollectModelResponse response) {
                // All three checks are needed: a null response or null dataInfo counts as a
                // failure, shows the toast and calls onCollectFailure rather than throwing.
                if (response != null && response.dataInfo != null && response.dataInfo.isSuccess()) {
                    if (callback != null) {
                        callback.onCollectSuccess();
                    }
                } else {
                    ToastUtils.show("收藏失败");
                    if (callback != null) {
                        callback.onCollectFailure();
                    }
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg, CollectModelResponse object) {
                // The base handling runs first, then the same toast and failure callback as the
                // other error routes.
                super.onError(errorCode, errorMsg, object);
                ToastUtils.show("收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                // Reached when the request throws; it is treated exactly like a server-side
                // failure.
                ToastUtils.show("收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }

            @Override
            protected void onNetError() {
                // Network errors get the same generic toast, so the user cannot tell the cause
                // from the message.
                ToastUtils.show("收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }
        });
    }

    /**
     * 取消收藏商品
     */
    public static void cancelCollect(String skuNo, String storeCode, final CollectCallback callback) {
        GuideApi guideApi = HttpApi.getInstance().createService(GuideApi.class);
        CollectModelRequest request = new CollectModelRequest();
        request.skuNos.add(skuNo);
        request.storeCode = storeCode;
        // Mirrors collectProduct except for the endpoint and the toast text; success still goes to
        // onCollectSuccess.
        guideApi.cancelSkuCollect(request).enqueue(new ApiCallback<CollectModelResponse>() {
            @Override
            protected void onSuccess(CollectModelResponse response) {
                if (response != null && response.dataInfo != null && response.dataInfo.isSuccess()) {
                    if (callback != null) {
                        callback.onCollectSuccess();
                    }
                } else {
                    ToastUtils.show("取消收藏失败");
                    if (callback != null) {
                        callback.onCollectFailure();
                    }
                }
            }

            @Override
            protected void onError(String errorCode, String errorMsg, CollectModelResponse object) {
                super.onError(errorCode, errorMsg, object);
                ToastUtils.show("取消收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtils.show("取消收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }

            @Override
            protected void onNetError() {
                ToastUtils.show("取消收藏失败");
                if (callback != null) {
                    callback.onCollectFailure();
                }
            }
        });
    }

    /**
     * Shared by both operations; every call site checks for null first, so passing no callback is
     * allowed.
     */
    public interface CollectCallback {
        void onCollectSuccess();
        void onCollectFailure();
    }

}
