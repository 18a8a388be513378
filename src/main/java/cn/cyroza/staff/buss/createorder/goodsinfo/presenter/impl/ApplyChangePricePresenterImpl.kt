/*
 * Follows the same flow for submitting a price-change request: it shows progress on subscribe,
 * calls applyChangePriceCall on success, and hides progress on completion, error, failure or
 * network error. Each view call first checks isViewAttached, since the callback can arrive after
 * the view has detached.
 */
package cn.cyroza.staff.buss.createorder.goodsinfo.presenter.impl

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.goodsinfo.GoodInfoRepository
import cn.cyroza.staff.buss.createorder.goodsinfo.bean.request.ApplyChangePriceRequestParams
import cn.cyroza.staff.buss.createorder.goodsinfo.presenter.ApplyChangePricePresenter
import cn.cyroza.staff.buss.createorder.goodsinfo.ui.changeprice.ApplyChangePriceView
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

class ApplyChangePricePresenterImpl : BasePresenter<ApplyChangePriceView>(), ApplyChangePricePresenter {
    fun applyChangePrice(requestParams: ApplyChangePriceRequestParams?) {
        // Request params are forwarded as is, even when null, and each call builds its own
        // repository.
        GoodInfoRepository().applyChangePrice(requestParams,object : ApiObserver<MResponse>(){
            override fun onSubscribe(d: Disposable) {
                if(isViewAttached){
                    view.showProgress()
                }
            }

            override fun onSuccess(response: MResponse?) {
                if(isViewAttached){
                    view.applyChangePriceCall()
                }
            }

            // onComplete hides progress; the error paths hide it themselves rather than relying on
            // this.
            override fun onComplete() {
                if(isViewAttached){
                    view.hideProgress()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                super.onError(errorCode, errorMsg, response)
                if(isViewAttached){
                    view.hideProgress()
                    // The error code is ignored here; only the message is shown.
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if(isViewAttached){
                    view.hideProgress()
                    // A failure shows the empty view instead of a toast.
                    view.showEmptyView()
                }
            }

            override fun onNetError() {
                super.onNetError()

                if(isViewAttached){
                    view.hideProgress()
                }
            }
        })
    }
}
