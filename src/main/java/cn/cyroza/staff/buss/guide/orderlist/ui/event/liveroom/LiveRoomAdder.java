/*
 * Adds one SKU to a live room for a store by sending a GuideZhiBoRequest through a Retrofit client
 * from ApiClientFactory, then reports the outcome to an optional LiveRoomAddCallback. It uses a
 * plain Retrofit Callback, so it logs the raw HTTP exchange itself and inspects the body directly.
 * Success means a body whose isSuccess equals "Y"; on any other outcome the server's message is
 * toasted when present, otherwise a generic text, and onAddFailure is called.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.liveroom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.config.LogUtils;
import cn.cyroza.staff.buss.base.network2.ApiClientFactory;
import cn.cyroza.staff.buss.guide.api.GuideApi;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.zhibo.GuideZhiBoResponse;

import com.cyroza.mobile.widget.view.toast.ToastUtils;

/**
 * 直播间添加商品
 */
public class LiveRoomAdder {

    /**
     * 添加直播商品
     */
    public static void addToLiveRoom(String skuNo, String liveRoomId, String storeId, final LiveRoomAddCallback callback) {
        // A new client and service are built for every add request.
        GuideApi guideApi = ApiClientFactory.buildClient().create(GuideApi.class);
        GuideZhiBoRequest request = new GuideZhiBoRequest();
        request.skuNo = skuNo;
        request.liveRoomId = liveRoomId;
        request.storeId = storeId;
        guideApi.addLiveProduct(request).enqueue(new Callback<GuideZhiBoResponse>() {
            @Override
            public void onResponse(Call<GuideZhiBoResponse> call, Response<GuideZhiBoResponse> response) {
                LogUtils.logInfo("===api===", "====================================================================================================");
                // raw() is the underlying HTTP response, so this logs the request line and URL
                // rather than the decoded body.
                LogUtils.logInfo("===api===", "url = " + response.raw().toString());
                LogUtils.logInfo("===api===", "headers = " + response.raw().request().headers().toString());
                // Elapsed time is receive time minus send time; sent at 1000 and received at 1250
                // logs "time = 250ms".
                LogUtils.logInfo("===api===", "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
                LogUtils.logInfo("===api===", "response = " + (response.body() != null ? response.body().toString() : "null"));
                LogUtils.logInfo("===api===", "====================================================================================================");

                // Retrofit also calls onResponse for non-2xx statuses, where body() is null, so
                // those land in the final generic branch; "Y".equals also treats a null or any
                // other isSuccess value as failure.
                if (response.body() != null && "Y".equals(response.body().isSuccess)) {
                    if (callback != null) {
                        callback.onAddSuccess();
                    }
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                    ToastUtils.show(response.body().getMsg());
                    if (callback != null) {
                        callback.onAddFailure();
                    }
                } else {
                    ToastUtils.show("添加失败");
                    if (callback != null) {
                        callback.onAddFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<GuideZhiBoResponse> call, Throwable t) {
                ToastUtils.show("添加失败");
                if (callback != null) {
                    callback.onAddFailure();
                }
            }
        });
    }


    /**
     * 添加直播商品回调
     */
    public interface LiveRoomAddCallback {
        void onAddSuccess();
        void onAddFailure();
    }

}
