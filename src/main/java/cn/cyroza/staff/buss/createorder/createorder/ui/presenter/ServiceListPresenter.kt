/*
 * Fetches the service list and sends use-or-cancel service requests through ServiceListModel,
 * passing the results to a ServiceListView. Both methods return at once when no view is attached.
 * Otherwise they create a new model and pass an anonymous ApiObserver whose onSubscribe shows
 * progress and whose onComplete, onFailure, onError and onNetError hide it. The list request also
 * checks the content: a null response, or one whose three service lists are all empty, counts as
 * no data. On failure the list shows the error view, while use-or-cancel only hides progress. Both
 * requests toast errorMsg on error and show the net-error view on network error.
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

class ServiceListPresenter : BasePresenter<ServiceListView>(), ServiceListPresenterInterface {

    /**
     * The response is forwarded whole to useOrCancelServiceRequestBack, even when it is null, so
     * the view decides how to read the outcome.
     */
    override fun useOrCancelService2(useOrCancelServiceRequestParam: UseOrCancelServiceRequestBean) {
        if (!isViewAttached) return
        ServiceListModel().useOrCancelService(
                useOrCancelServiceRequestParam,
                object : ApiObserver<MResponse>() {

                    override fun onSuccess(useOrCancelServiceResponse: MResponse?) {
                        view?.useOrCancelServiceRequestBack(useOrCancelServiceResponse)
                    }

                    override fun onComplete() {
                        if (isViewAttached) view.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        if (isViewAttached) view.showProgress()
                    }

                    override fun onFailure(t: Throwable?) {
                        super.onFailure(t)
                        if (isViewAttached) view.hideProgress()
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                        super.onError(errorCode, errorMsg, response)
                        if (isViewAttached) {
                            view.hideProgress()
                            view.showToast(errorMsg)
                        }
                    }

                    override fun onNetError() {
                        super.onNetError()
                        if (isViewAttached) {
                            view.hideProgress()
                            view.showNetErrorView()
                        }
                    }
                })
    }
    /**
     * Results reach the caller only through view callbacks; nothing is returned.
     */
    override fun getServiceList(getServiceRequestParam: GetServiceListRequestBean) {
        if (!isViewAttached) return
        ServiceListModel().getServiceListData(getServiceRequestParam, object : ApiObserver<ServiceListResponse>() {

            // Example: if prdService and sellerService are empty and userService has one entry,
            // the else branch runs hideEmptyView and then getServiceListRequestBack. If the
            // response is null, or all three lists are empty, only showEmptyView runs.
            override fun onSuccess(serviceListResponse: ServiceListResponse?) {
                if (serviceListResponse == null ||
                        (ListUtils.isEmpty(serviceListResponse.prdService) && ListUtils.isEmpty(serviceListResponse.sellerService) && ListUtils.isEmpty(serviceListResponse.userService))) {
                    view?.showEmptyView()
                } else {
                    // The empty view is hidden first so that one left over from an earlier empty
                    // load does not cover the new data.
                    view?.hideEmptyView()
                    view?.getServiceListRequestBack(serviceListResponse)
                }

            }

            override fun onComplete() {
                if (isViewAttached) view?.hideProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view?.showProgress()
            }

            // A failure shows the error view, which is separate from the empty view used when the
            // list has no data and from the net-error view used by onNetError.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) {
                    view?.hideProgress()
                    view?.showErrorView()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: ServiceListResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view?.hideProgress()
                    view?.showToast(errorMsg)
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view?.hideProgress()
                    view?.showNetErrorView()
                }
            }
        })
    }
}
