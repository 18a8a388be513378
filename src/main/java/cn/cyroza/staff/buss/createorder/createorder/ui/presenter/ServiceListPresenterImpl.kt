/*
 * Loads the service lists and submits use or cancel requests for a service, driving a
 * ServiceListView through progress, result, empty, error and network-error states. Both entry
 * points return early when no view is attached. Each builds a new ServiceListModel and passes an
 * anonymous ApiObserver whose callbacks check the view again before touching it. Failures split by
 * callback: onError shows the server's message as a toast, onNetError shows the network-error
 * view, and onFailure shows the error view only for the list load. Progress is hidden in
 * onComplete and in every failure callback, but never in onSuccess.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelServiceRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.model.ServiceListModel
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceListView

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.mvp.BasePresenter

import io.reactivex.disposables.Disposable

/**
 * @name ServiceListPresenterImpl
 * @description 服务列表 presenter
 */
class ServiceListPresenterImpl : BasePresenter<ServiceListView>(),
    ServiceListPresenterInterface {

    /**
     * Submits a use or cancel request built by the caller. On success, the raw MResponse goes back
     * to the view unchanged.
     */
    override fun useOrCancelService2(useOrCancelServiceRequestParam: UseOrCancelServiceRequestBean) {
        if (!isViewAttached()) return
        ServiceListModel().useOrCancelService(
            useOrCancelServiceRequestParam,
            object : ApiObserver<MResponse>() {
                public override fun onSubscribe(disposable: Disposable) {
                    if (isViewAttached()) {
                        getView().showProgress()
                    }
                }

                public override fun onComplete() {
                    if (isViewAttached()) {
                        getView().hideProgress()
                    }
                }

                // Guards with a null check on getView rather than isViewAttached. Progress is not
                // hidden here.
                override fun onSuccess(useOrCancelServiceResponse: MResponse?) {
                    val view = getView()
                    if (view != null) {
                        view.useOrCancelServiceRequestBack(useOrCancelServiceResponse)
                    }
                }

                // A general failure only ends the progress indicator. The view is not told that
                // the request failed.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    if (isViewAttached()) {
                        getView().hideProgress()
                    }
                }

                // errorMsg is passed to the toast as received, so it may be null.
                override fun onError(errorCode: String?, errorMsg: String?, o: MResponse?) {
                    super.onError(errorCode, errorMsg, o)
                    if (isViewAttached()) {
                        getView().hideProgress()
                        getView().showToast(errorMsg)
                    }
                }

                // Runs after ApiObserver's own network-error handling, then swaps the screen to
                // the network-error view.
                override fun onNetError() {
                    super.onNetError()
                    if (isViewAttached()) {
                        getView().hideProgress()
                        getView().showNetErrorView()
                    }
                }
            })
    }

    /**
     * Fetches the three service groups, prdService, sellerService and userService, for the given
     * request and decides between showing the list or the empty page.
     */
    override fun getServiceList(getServiceRequestParam: GetServiceListRequestBean) {
        if (!isViewAttached())
            return
        ServiceListModel().getServiceListData(getServiceRequestParam, object :
            ApiObserver<ServiceListResponse>() {
            public override fun onSubscribe(disposable: Disposable) {
                if (isViewAttached()) {
                    val view = getView()
                    if (view != null) {
                        view.showProgress()
                    }
                }
            }

            public override fun onComplete() {
                if (isViewAttached()) {
                    val view = getView()
                    if (view != null) {
                        view.hideProgress()
                    }
                }
            }

            // Does not check attachment itself. handleResponse relies on getView()?. so that no
            // call is made when getView returns null.
            override fun onSuccess(result: ServiceListResponse?) {
                    handleResponse(result)

            }

            // The list is shown when at least one group is non-empty. For example, empty
            // prdService, empty sellerService and one userService item shows the list. A null
            // result makes let yield null, and null == true is false, so the empty page is shown;
            // all three groups empty also shows it.
            private fun handleResponse(result: ServiceListResponse?) {
                    // 任一服务列表非空时展示列表，否则展示空页面
                    if (result?.let { result1 ->
                            !ListUtils.isEmpty(result1.prdService) || !ListUtils.isEmpty(
                                result1.sellerService
                            ) || !ListUtils.isEmpty(
                                result1.userService
                            )
                        } == true) {
                        // The empty page is hidden before the data is handed over, so an empty
                        // state left by an earlier load does not cover the new list.
                        getView()?.hideEmptyView()
                        getView()?.getServiceListRequestBack(result)
                    } else {
                        getView()?.showEmptyView()
                    }
            }

            // A general failure ends the progress indicator and replaces the content with the
            // error view.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached()) {
                    val view = getView()
                    if (view != null) {
                        view.hideProgress()
                    }
                    val view2 = getView()
                    if (view2 != null) {
                        view2.showErrorView()
                    }
                }
            }

            // A server-reported error keeps the current content and only shows errorMsg as a
            // toast.
            override fun onError(errorCode: String?, errorMsg: String?, o: ServiceListResponse?) {
                super.onError(errorCode, errorMsg, o)
                if (isViewAttached()) {
                    val view = getView()
                    if (view != null) {
                        view.hideProgress()
                    }
                    val view2 = getView()
                    if (view2 != null) {
                        view2.showToast(errorMsg)
                    }
                }
            }

            // A network error ends the progress indicator and shows the network-error view instead
            // of the list.
            override fun onNetError() {
                super.onNetError()
                if (isViewAttached()) {
                    val view = getView()
                    if (view != null) {
                        view.hideProgress()
                    }
                    val view2 = getView()
                    if (view2 != null) {
                        view2.showNetErrorView()
                    }
                }
            }
        })
    }
}
