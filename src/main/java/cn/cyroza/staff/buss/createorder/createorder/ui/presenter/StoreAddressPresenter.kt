/*
 * Queries the store address list through CreordModle and passes the list part of the response to a
 * StoreAddressView. getStoreAddressList2 skips the request when no view is attached. Otherwise its
 * ApiObserver shows progress on subscribe, hides it on every end path, and picks a fallback for
 * each outcome: the empty view on failure, a toast on error, and only hidden progress on network
 * error.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.request.StoreAddressListRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreAddressListResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.StoreAddressView
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * 工作站地址查询 P
 *
 */
class StoreAddressPresenter : BasePresenter<StoreAddressView>(), StoreAddressPresenterInterface {

    /**
     * requestParam is forwarded unchanged, and the result reaches the view only through
     * getStoreAddressListCallBack.
     */
    override fun getStoreAddressList2(requestParam: StoreAddressListRequest) {
        if (!isViewAttached) return
        CreordModle().getStoreAddressList(requestParam, object : ApiObserver<StoreAddressListResponse>() {
            // listData?.dataInfo passes null when the response is null, and the callback still
            // runs, so the view must handle a null list.
            override fun onSuccess(listData: StoreAddressListResponse?) {
                if(isViewAttached){
                    view.getStoreAddressListCallBack(listData?.dataInfo)
                }
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            // A failure shows the empty view, while a network error leaves the screen as it is
            // with only the progress hidden.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) {
                    view.hideProgress()
                    view.showEmptyView()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: StoreAddressListResponse?) {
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
                }
            }
        })
    }
}
