/*
 * Sends add-to-collection and cancel-collection requests for one SKU at one store. Each method
 * builds a CollectModelRequest, creates GuideService through the HttpApi singleton and enqueues
 * the call with an ApiCallback, so results arrive later in its hooks. Success is reported only
 * when the response holds dataInfo with result "Y". The other three hooks, and a non-"Y" body,
 * show a long toast and call onCollectFail. The listener may be null, and every hook checks this
 * before calling it.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.collect;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.api.GuideService;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.CollectModelRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.event.collect.model.response.CollectModelResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.toast.ToastUtils;

public class CollectUtils {

    /**
     * Adds one SKU to the collection at the store given by poiId and reports the outcome to the
     * optional listener.
     */
    public static void requestAddSkuCollect(String skuNo, String poiId, final OnCollectListener listener) {
        GuideService guideService = HttpApi.getInstance().create(GuideService.class);

        CollectModelRequest request = new CollectModelRequest();
        // The request holds a list, but only the single skuNo is added, so each call covers one
        // SKU.
        request.skuNos.add(skuNo);
        request.storeCode = poiId;
        guideService.addSkuCollect(request).enqueue(new ApiCallback<CollectModelResponse>() {
            @Override
            protected void onSuccess(CollectModelResponse data) {
                // A null body, a missing dataInfo or a result such as "N" all count as failure
                // even though the call itself succeeded.
                if (data == null || data.dataInfo == null || !data.dataInfo.isSuccess()) {
                    ToastUtils.showLong("收藏失败");
                    if (listener != null) {
                        listener.onCollectFail();
                    }
                } else {
                    if (listener != null) {
                        listener.onCollectSuccess();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtils.showLong("收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }

            @Override
            protected void onNetError() {
                ToastUtils.showLong("收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }

            @Override
            protected void onError(String errorCode, String msg, CollectModelResponse data) {
                // The base class handling runs before the toast and the listener callback.
                super.onError(errorCode, msg, data);
                ToastUtils.showLong("收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }
        });
    }

    /**
     * Follows the same flow as requestAddSkuCollect but calls cancelSkuCollect with its own toast
     * text. A successful cancel also calls onCollectSuccess, so the listener alone cannot tell
     * which request finished.
     */
    public static void requestCancleSkuCollect(String skuNo, String poiId, final OnCollectListener listener) {
        GuideService guideService = HttpApi.getInstance().create(GuideService.class);
        CollectModelRequest request = new CollectModelRequest();
        request.skuNos.add(skuNo);
        request.storeCode = poiId;
        guideService.cancelSkuCollect(request).enqueue(new ApiCallback<CollectModelResponse>() {
            @Override
            protected void onSuccess(CollectModelResponse data) {
                if (data == null || data.dataInfo == null || !data.dataInfo.isSuccess()) {
                    ToastUtils.showLong("取消收藏失败");
                    if (listener != null) {
                        listener.onCollectFail();
                    }
                } else {
                    if (listener != null) {
                        listener.onCollectSuccess();
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                ToastUtils.showLong("取消收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }

            @Override
            protected void onNetError() {
                ToastUtils.showLong("取消收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }

            @Override
            protected void onError(String errorCode, String msg, CollectModelResponse data) {
                super.onError(errorCode, msg, data);
                ToastUtils.showLong("取消收藏失败");
                if (listener != null) {
                    listener.onCollectFail();
                }
            }
        });
    }

    /**
     * Outcome callback shared by both request methods; within each hook, at most one of the two
     * methods is called.
     */
    public interface OnCollectListener {
        void onCollectSuccess();

        void onCollectFail();
    }
}
