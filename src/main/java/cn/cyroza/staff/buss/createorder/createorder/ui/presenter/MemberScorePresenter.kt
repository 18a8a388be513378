/*
 * Loads MemberScore product info and creates MemberScore orders through MemberScoreModle, showing
 * each request's state in a CreateOrderResultView. Both methods build a new model and an anonymous
 * ApiObserver: subscribing shows progress and every end path hides it. They differ in their
 * fallbacks. The product lookup shows the empty view on failure and the net-error view on network
 * error, while order creation only hides progress in those cases. Both methods toast the server
 * message on error. Neither method checks the view before sending; the callbacks do that check.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreCreateOrder
import cn.cyroza.staff.buss.createorder.createorder.bean.response.MemberScoreGetProductInfo
import cn.cyroza.staff.buss.createorder.createorder.ui.model.MemberScoreModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.CreateOrderResultView
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

/**
 *   @desc  会员积分
 */
class MemberScorePresenter : BasePresenter<CreateOrderResultView>(), MemberScorePresenterInterface {

    /**
     * Takes no parameters, and the product info is passed to getProductInfoSuccess as received,
     * including null.
     */
    fun getProductInfo2() {
        MemberScoreModle().getProductInfo(object : ApiObserver<MemberScoreGetProductInfo>() {
            override fun onSuccess(t: MemberScoreGetProductInfo?) {
                if (isViewAttached) view.getProductInfoSuccess(t)
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()

            }

            // Each outcome gets its own screen state: failure shows the empty view, a server error
            // toasts errorMsg, and a network error shows the net-error view.
            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) {
                    view.hideProgress()
                    view.showEmptyView()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MemberScoreGetProductInfo?) {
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
     * remark, amount and customerId are forwarded unchanged; amount stays a String, so nothing
     * here parses or validates it.
     */
    fun createOrder2(remark: String, amount: String, customerId: String) {
        MemberScoreModle().createOrder(remark, amount, customerId, object : ApiObserver<MemberScoreCreateOrder>() {
            override fun onSuccess(t: MemberScoreCreateOrder?) {
                // t?.orderId yields null when the response is null, so createOrderSuccess can
                // receive a null id.
                view?.createOrderSuccess(t?.orderId)
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) {
                    view.hideProgress()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MemberScoreCreateOrder?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached) {
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            // Unlike getProductInfo2, this path shows no placeholder view on network error or
            // failure; it only hides progress, so the order form stays as it was.
            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) {
                    view.hideProgress()
                }
            }
        })
    }
}
