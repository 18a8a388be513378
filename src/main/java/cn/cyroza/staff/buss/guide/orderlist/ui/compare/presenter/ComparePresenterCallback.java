/*
 * Turns each outcome of a comparison request into view calls. Every path first checks that the
 * view is still attached and returns early otherwise. It then calls refresh before the
 * outcome-specific show method.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.orderlist.ui.compare.model.GuideCompareResponse;

/**
 * 竞品对比请求的回调
 */
class ComparePresenterCallback extends ApiCallback<GuideCompareResponse> {
    final ComparePresenter presenter;

    ComparePresenterCallback(ComparePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(GuideCompareResponse result) {
        // On success, the base class's onSuccess is not called.
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().refresh();
        presenter.getView().showCompareResult(result);
    }

    @Override
    protected void onFailure(Throwable t) {
        // The base class handles the failure first, even when the view has detached.
        super.onFailure(t);
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().refresh();
        presenter.getView().showError(t);
    }

    @Override
    protected void onError(String code, String msg, GuideCompareResponse data) {
        // The response body given with the error code is passed on, and may hold partial data.
        super.onError(code, msg, data);
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().refresh();
        presenter.getView().showErrorResult(data);
    }

    @Override
    protected void onNetError() {
        super.onNetError();
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().refresh();
        presenter.getView().showNetError();
    }
}
