/*
 * Forwards an interval configuration reply to the presenter's view. A non-null reply with a
 * non-empty intervalList goes to initTopData; a null reply or an empty list triggers nothing.
 * Network errors, error codes and failures each call the base handler first and then showNetError.
 * Every path checks isViewAttached before it touches the view, so a reply that arrives after the
 * view has detached is dropped.
 */
package cn.cyroza.staff.buss.staffsearch.mvp;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.staffsearch.bean.response.InterConfigResponse;

import com.cyroza.mobile.frame.gutils.ListUtils;

class IntervalConfigCallback extends ApiCallback<InterConfigResponse> {
    final StaffSearchPresenter presenter;

    IntervalConfigCallback(StaffSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(InterConfigResponse response) {
        if (response != null && !ListUtils.isEmpty(response.intervalList)) {
            if (presenter.isViewAttached()) {
                presenter.getView().initTopData(response.intervalList);
            }
        }
    }

    @Override
    protected void onNetError() {
        super.onNetError();
        if (presenter.isViewAttached()) {
            presenter.getView().showNetError();
        }
    }

    @Override
    protected void onError(String errorCode, String msg, InterConfigResponse response) {
        super.onError(errorCode, msg, response);
        if (presenter.isViewAttached()) {
            presenter.getView().showNetError();
        }
    }

    @Override
    protected void onFailure(Throwable t) {
        super.onFailure(t);
        if (presenter.isViewAttached()) {
            presenter.getView().showNetError();
        }
    }
}
