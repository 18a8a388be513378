/*
 * Runs the cart's one-click recommendation as two chained asynchronous calls. recommend first asks
 * the share-kid endpoint for a kid and writes it into the caller's RecommendAllRequest, then
 * always posts that same request to the recommendation endpoint. The result goes to a
 * RecommendResultListener, or to a toast when no listener is given. A successful response is also
 * broadcast on the default EventBus. All callers share one instance through getInstance.
 */
package com.cyroza.ecmall.shopping.shopcart.service;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.ecmall.business.share.bean.ShareKidResponseBean;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendAllManager {

    //单例
    private static RecommendAllManager instance;

    private RecommendAllManager() {
    }

    public static RecommendAllManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building their own instance.
        if (instance == null) {
            synchronized (RecommendAllManager.class) {
                if (instance == null) {
                    instance = new RecommendAllManager();
                }
            }
        }

        return instance;
    }

    /**
     * Fetches a fresh kid and stores it on shareRequest before notifying the listener. A null
     * request fails at once, with no network call.
     */
    private void updateKid(final RecommendAllRequest shareRequest, final UpdateKIDListener listener) {
        if (shareRequest == null) {
            listener.onFailure();
            return;
        }

        // The map's single entry is the whole form body sent to the share-kid endpoint.
        Map map = new HashMap();
        map.put("type", "0");

        MApiEmall.instance().getServiceV2(ShareKidService.class)
                .getShareKid(map).enqueue(new Callback<ShareKidResponseBean>() {
            @Override
            public void onResponse(Call<ShareKidResponseBean> call, Response<ShareKidResponseBean> response) {
                // All four conditions must hold: a 2xx status, a body, the body's own success flag
                // and a non-null dataInfo. Otherwise kid keeps whatever value the request already
                // had.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().dataInfo != null) {
                    ShareKidResponseBean bean = response.body();
                    // This mutates the caller's object, which is how the new kid reaches
                    // requestRecommend without being passed separately.
                    shareRequest.kid = bean.dataInfo.kid;
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ShareKidResponseBean> call,Throwable t) {
                listener.onFailure();
                t.printStackTrace();
            }
        });
    }

    /**
     * Both branches call requestRecommend, so a failed kid lookup never blocks the recommendation.
     * It only means the request goes out with its earlier kid.
     */
    public void recommend(final RecommendAllRequest recommendAllRequest, final RecommendResultListener listener) {
        updateKid(recommendAllRequest, new UpdateKIDListener() {
            @Override
            public void onSuccess() {
                requestRecommend(recommendAllRequest, listener);
            }

            @Override
            public void onFailure() {
                requestRecommend(recommendAllRequest, listener);
            }
        });
    }

    private void requestRecommend(final RecommendAllRequest request, final RecommendResultListener listener) {

        HttpApi.getInstance().create(RecommendQueryService.class, EnvironmentConfig.mobileBaseUrl)
                .queryRecommend(request)
                .enqueue(new Callback<RecommendAllResponse>() {
                    @Override
                    public void onResponse(Call<RecommendAllResponse> call, Response<RecommendAllResponse> response) {

                        // An unsuccessful HTTP status is treated like an empty body, so both fall
                        // into the generic failure branch below.
                        RecommendAllResponse recommendResponse = response != null && response.isSuccessful() ? response.body() : null;

                        // A response with promotionBagInfo can still fail. It needs a non-empty
                        // groupId first and then at least one goods entry; only when both pass is
                        // it a success.
                        if(recommendResponse != null && recommendResponse.promotionBagInfo != null){

                            if(TextUtils.isEmpty(recommendResponse.promotionBagInfo.groupId)){
                                if (listener != null) {
                                    listener.onFail("一键推荐失败[groupId为空]");
                                } else {
                                    ToastUtils.showText("一键推荐失败[groupId为空]");
                                }
                            }else if(recommendResponse.goods == null || recommendResponse.goods.size() == 0){
                                if (listener != null) {
                                    listener.onFail("一键推荐失败[商品为空]");
                                } else {
                                    ToastUtils.showText("一键推荐失败[商品为空]");
                                }
                            }else{
                                if (listener != null) {
                                    listener.onSuccess();
                                } else {
                                    ToastUtils.showText("一键推荐成功");
                                }
                                // Only successful responses are posted, and only after the
                                // listener or toast has run. Subscribers receive the whole
                                // response object.
                                EventBus.getDefault().post(recommendResponse);
                            }

                        }else {
                            // The server's getMsg wins when non-empty, otherwise the failReason
                            // field is used. For example, msg "" with failReason "out of stock"
                            // reports "out of stock". With no body at all, the default text stays.
                            String failReason = "一键推荐失败";
                            if (recommendResponse != null) {
                                if (!TextUtils.isEmpty(recommendResponse.getMsg())) {
                                    failReason = recommendResponse.getMsg();
                                } else {
                                    failReason = recommendResponse.failReason;
                                }
                            }
                            if (listener != null) {
                                listener.onFail(failReason);
                            } else {
                                ToastUtils.showText(failReason);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendAllResponse> call,Throwable t) {
                        if (listener != null) {
                            listener.onFail("一键推荐失败");
                        } else {
                            ToastUtils.showText("一键推荐失败");
                        }
                    }
                });
    }

    /**
     * Package-private because only updateKid and recommend use it internally.
     */
    interface UpdateKIDListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Callers may pass null to let the manager show toasts instead of receiving callbacks.
     */
    public interface RecommendResultListener {
        void onSuccess();

        void onFail(String failReason);
    }

}
