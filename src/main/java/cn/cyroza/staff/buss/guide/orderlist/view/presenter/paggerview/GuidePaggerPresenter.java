/*
 * Sends a guide video push and reports the outcome to the attached VideoPushView. Only the latest
 * request is kept: each call cancels the previous Call before starting a new one. Every callback
 * checks that the view is still attached before touching it. When isShowDialog is true, each
 * outcome hides the loading dialog that the call showed.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.presenter.paggerview;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.api.GuideService;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideVideoRequest;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideVideoBean;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.push.VideoPushView;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import retrofit2.Call;

/**
 * The guide pager's presenter: pushes the chosen goods to the video guide's customer, one push
 * at a time (a new one cancels the pending one).
 */
public class GuidePaggerPresenter extends BasePresenter<VideoPushView> {
    private Call<GuideVideoBean> videoCall;

    public void pushVideo(GuideVideoRequest request, final boolean isShowDialog) {
        // A null request returns before anything, leaving a pending push running.
        if (request == null) {
            return;
        }
        // Cancels before the attach check, so a pending push stops even when no new one is sent.
        if (videoCall != null) {
            videoCall.cancel();
        }
        // With no view attached, nothing is sent and no dialog is shown.
        if (!isViewAttached()) {
            return;
        }
        if (isShowDialog) {
            getView().showLoadingDialog();
        }
        // Kept in videoCall so that the next push can cancel it.
        videoCall = HttpApi.getInstance().create(GuideService.class).pushGuideVideo(request);
        videoCall.enqueue(new ApiCallback<GuideVideoBean>() {
            @Override
            protected void onSuccess(GuideVideoBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                if (isShowDialog) {
                    getView().hideLoadingDialog();
                }
                // A null body counts as an empty result, not as a failure.
                if (bean != null) {
                    getView().onGuideVideoPushSuccess(bean);
                } else {
                    getView().onGuideVideoPushEmpty();
                }
            }

            @Override
            protected void onError(String code, String msg, GuideVideoBean bean) {
                // Runs ApiCallback's own error handling first. The view then gets a failure with a
                // null throwable, which separates a server error from a transport failure.
                super.onError(code, msg, bean);
                if (isViewAttached()) {
                    if (isShowDialog) {
                        getView().hideLoadingDialog();
                    }
                    getView().onGuideVideoPushFail(null);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                if (isViewAttached()) {
                    if (isShowDialog) {
                        getView().hideLoadingDialog();
                    }
                    // Transport failures pass the throwable on to the view.
                    getView().onGuideVideoPushFail(e);
                }
            }
        });
    }
}
