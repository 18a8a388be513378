/*
 * Adds one SKU to a live room through GuideService and tells an optional listener the outcome. The
 * four arguments are copied into a GuideZhiBoRequest, the call is enqueued, and every reply is
 * logged before it is judged. Success needs a body whose isSuccess is "Y". Every other reply,
 * including one with no body, and any transport failure show a toast and call onAddProductFail.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.zhibo;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.retrofit.RetrofitFactory;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.guide.api.GuideService;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoResponse;

import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 添加商品至直播间
 */
public class AddProductUtils {

    public static void addProduct(String skuNo, String liveRoomId, String storeId, String liveRange, final OnCollectListener onAddProductListener) {
        GuideService guideService = RetrofitFactory.createRetrofit().create(GuideService.class);
        GuideZhiBoRequest request = new GuideZhiBoRequest();
        request.skuNo = skuNo;
        request.liveRoomId = liveRoomId;
        request.storeId = storeId;
        request.liveRange = liveRange;
        guideService.addProduct(request).enqueue(new Callback<GuideZhiBoResponse>() {
            @Override
            public void onResponse(Call<GuideZhiBoResponse> call, Response<GuideZhiBoResponse> response) {
                Logger2.logInfo("===api===","====================================================================================================");
                // raw() is the underlying OkHttp response, whose string form includes the request
                // URL and status.
                Logger2.logInfo("===api===","url = " + response.raw().toString());
                // Elapsed time is the received timestamp minus the sent timestamp: sent at 1000
                // and received at 1250 logs "time = 250ms".
                Logger2.logInfo("===api===","time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
                Logger2.logInfo("===api===","response = " + (response.body() != null ? response.body().toString() : "null"));
                Logger2.logInfo("===api===","====================================================================================================");
                // Unlike AddRecommendCartUtils, a null body here falls through to the failure
                // branch instead of being ignored.
                if (response.body() != null && "Y".equals(response.body().isSuccess)) {
                    // success
                    if (onAddProductListener != null) {
                        onAddProductListener.onAddProductSuccess();
                    }
                } else {
                    // The server message from getMsg is shown when it is non-empty; otherwise the
                    // fixed failure text is shown. Both paths then call onAddProductFail.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        ToastUtils.showText(response.body().getMsg());

                        if (onAddProductListener != null) {
                            onAddProductListener.onAddProductFail();
                        }
                    } else {
                        ToastUtils.showText("添加失败");

                        if (onAddProductListener != null) {
                            onAddProductListener.onAddProductFail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GuideZhiBoResponse> call, Throwable t) {
                // Transport errors get the fixed failure text and the fail callback, the same as a
                // rejected reply.
                ToastUtils.showText("添加失败");

                if (onAddProductListener != null) {
                    onAddProductListener.onAddProductFail();
                }
            }
        });
    }

    /**
     * Callbacks for addProduct. Success carries no data.
     */
    public interface OnCollectListener {
        void onAddProductSuccess();

        void onAddProductFail();
    }
}
