/*
 * Requests guide video recommendation history for a detail view, using the same request and
 * response types as the list presenter. A load shows the loading dialog, cancels whatever call
 * pendingCall still holds, and enqueues a fresh queryVideoRecommend. Each callback hides the
 * dialog and then reports success, empty, failure or a network error.
 */
package cn.cyroza.staff.buss.guide.historylist.ui.presenter;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.historylist.api.GuideRecommendApi;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendRequest;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;
import cn.cyroza.staff.buss.guide.historylist.view.GuideRecomHistoryDetailView;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;

public class GuideHistoryPresenter extends BasePresenter<GuideRecomHistoryDetailView> {
    /**
     * Replaced on each load; keeping the reference is what lets the next load cancel an unfinished
     * request.
     */
    private Call<GuideVideoRecommendResponse> pendingCall;

    public void loadGuideHistory(GuideVideoRecommendRequest request) {
        this.getView().showLoadingDialog();
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        pendingCall = HttpApi.getInstance().create(GuideRecommendApi.class).queryVideoRecommend(request);

        pendingCall.enqueue(new ApiCallback<GuideVideoRecommendResponse>() {
            @Override
            protected void onSuccess(GuideVideoRecommendResponse response) {
                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showText(response.getMsg());
                }
                // Success needs a non-null response with at least one item in data; anything else,
                // including a null response, goes to onGuideHistoryEmpty.
                if (response != null && response.data != null && response.data.size() > 0) {
                    getView().hideLoadingDialog();
                    // Errors thrown by the view's success handler are reported as a failure with
                    // no cause.
                    try {
                        getView().onGuideHistorySuccess(response);
                    } catch (Exception e) {
                        getView().onGuideHistoryFail(null);
                    }
                } else {
                    getView().hideLoadingDialog();
                    getView().onGuideHistoryEmpty(response);
                }
            }

            @Override
            protected void onError(String code, String message, GuideVideoRecommendResponse errorResponse) {
                // Here the toast text comes from the parsed error body's own message, not from the
                // message argument.
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getMsg())) {
                    ToastUtils.showText(errorResponse.getMsg());
                }
                getView().hideLoadingDialog();
                getView().onGuideHistoryFail(null);
            }

            @Override
            protected void onFailure(Throwable t) {
                getView().hideLoadingDialog();
                getView().onGuideHistoryFail(t);
            }

            @Override
            protected void onNetError() {
                getView().hideLoadingDialog();
                getView().onNetError(11);
            }
        });
    }
}
