/*
 * Sends a cancel-price-change request through GoodInfoRepository and drives the attached view from
 * the callback: it shows progress on subscribe, calls cancelChangePriceCall on success, and hides
 * progress on completion or on any failure path. Every view call is guarded by isViewAttached, so
 * a detached view is never touched.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.presenter.impl

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyCancelChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.presenter.ApplyCancelChangePricePresenter
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.CancelChangePriceView as ApplyCancelChangePriceView
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

class ApplyCancelChangePricePresenterImpl : BasePresenter<ApplyCancelChangePriceView>(), ApplyCancelChangePricePresenter {
    fun cancelChangePrice(params: ApplyCancelChangePriceRequestParams?) {
        // A new repository is created for each call, and params are passed through unchecked, so a
        // null reaches the repository as is.
        GoodInfoRepository().applyCancelChangePrice(params,object : ApiObserver<MResponse>(){
            override fun onSubscribe(d: Disposable) {
                if(isViewAttached){
                    view.showProgress()
                }
            }

            override fun onSuccess(response: MResponse?) {
                if(isViewAttached){
                    view.cancelChangePriceCall()
                }
            }

            override fun onComplete() {
                if(isViewAttached){
                    view.hideProgress()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                // The base handling runs first, then the message goes to the toast; errorMsg may
                // be null.
                super.onError(errorCode, errorMsg, response)
                if(isViewAttached){
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            // A failure shows the empty view, unlike onError, which only shows a toast.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if(isViewAttached){
                    view.hideProgress()
                    view.showEmptyView()
                }
            }

            // Network errors only hide progress here, with no toast or empty view.
            override fun onNetError() {
                super.onNetError()

                if(isViewAttached){
                    view.hideProgress()
                }
            }
        })
    }
}
