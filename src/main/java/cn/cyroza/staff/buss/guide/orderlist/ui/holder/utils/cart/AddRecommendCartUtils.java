/*
 * Sends two asynchronous cart calls through Retrofit and reports their results to optional
 * listeners. Each method builds the GuideRecommendApi service against
 * EnvironmentConfig.mobileBaseUrl, enqueues the request and maps the reply: an isSuccess value of
 * "Y" means success and passes on totalCount, and anything else means failure. Adding to the cart
 * also shows a toast on failure, while the count query fails silently.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.holder.utils.cart;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.guide.historylist.api.GuideRecommendApi;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountRequst;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideCartCountResponse;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideRecomAddCartRequst;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideRecomAddCartResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 推荐加入购物车
 */
public class AddRecommendCartUtils {

    public static void addRecommendToCart(final GuideRecomAddCartRequst guideAddCartRequst, final OnCollectListener onAddProductListener) {
        // The service is created on every call, and because the call is enqueued, the method
        // returns before any listener runs.
        Call<GuideRecomAddCartResponse> call = HttpApi.getInstance().createService(GuideRecommendApi.class, EnvironmentConfig.mobileBaseUrl).batchAddCart(guideAddCartRequst);
        call.enqueue(new Callback<GuideRecomAddCartResponse>() {
            @Override
            public void onResponse(Call<GuideRecomAddCartResponse> call, Response<GuideRecomAddCartResponse> response) {
                // A missing response or body ends the callback with no toast and no listener call,
                // so the caller hears nothing in that case.
                if (response == null || response.body() == null) {
                    return;
                }

                GuideRecomAddCartResponse guideRecomAddCartResponse = response.body();
                // Calling equals on the constant also treats a null isSuccess as failure.
                if ("Y".equals(guideRecomAddCartResponse.isSuccess)) {
                    // success
                    if (onAddProductListener != null) {
                        onAddProductListener.onAddProductSuccess(guideRecomAddCartResponse.totalCount);
                    }
                } else {
                    // The server's failReason is shown when it is non-empty; otherwise the fixed
                    // failure text is shown.
                    ToastUtils.showText(TextUtils.isEmpty(guideRecomAddCartResponse.failReason) ? "添加失败" : guideRecomAddCartResponse.failReason);

                    if (onAddProductListener != null) {
                        onAddProductListener.onAddProductFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<GuideRecomAddCartResponse> call, Throwable t) {
                // Network or conversion errors get the same fixed text and the fail callback.
                ToastUtils.showText("添加失败");
                if (onAddProductListener != null) {
                    onAddProductListener.onAddProductFail();
                }
            }
        });
    }

    public static void queryCartCount(final GuideCartCountRequst guideCartCountRequst, final OnQueryCountListener onQueryCountListener) {
        Call<GuideCartCountResponse> call = HttpApi.getInstance().createService(GuideRecommendApi.class, EnvironmentConfig.mobileBaseUrl).queryCartCount(guideCartCountRequst);
        call.enqueue(new Callback<GuideCartCountResponse>() {
            @Override
            public void onResponse(Call<GuideCartCountResponse> call, Response<GuideCartCountResponse> response) {
                // As in addRecommendToCart, a missing body gives no callback at all.
                if (response == null || response.body() == null) {
                    return;
                }
                GuideCartCountResponse guideCartCountResponse = response.body();
                if ("Y".equals(guideCartCountResponse.isSuccess)) {
                    if (onQueryCountListener != null) {
                        onQueryCountListener.onQueryCountSuccess(guideCartCountResponse.totalCount);
                    }
                } else {
                    // Any isSuccess other than "Y", including null, reports failure without a
                    // toast.
                    if (onQueryCountListener != null) {
                        onQueryCountListener.onQueryCountFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<GuideCartCountResponse> call, Throwable t) {
                if (onQueryCountListener != null) {
                    onQueryCountListener.onQueryCountFail();
                }
            }
        });
    }

    /**
     * Callbacks for queryCartCount. Success receives the totalCount from the reply.
     */
    public interface OnQueryCountListener {
        void onQueryCountSuccess(int totalCount);

        void onQueryCountFail();
    }

    /**
     * Callbacks for addRecommendToCart. Success receives the totalCount the server returns after
     * the add.
     */
    public interface OnCollectListener {
        void onAddProductSuccess(int totalCount);

        void onAddProductFail();
    }

}
