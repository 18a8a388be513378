/*
 * Loads the new-product reservation home info and submits reservations through ReservationApi,
 * reporting each result to the view as a success flag plus an optional response. Both calls are
 * enqueued asynchronously, and every callback checks isViewAttached again because the view can
 * detach while a call is in flight. onError passes false with the server's response body, while
 * onFailure passes only false. Only the home-info request checks attachment before it is sent.
 */
package cn.cyroza.staff.buss.newproductreservation.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.guide.newproductreservation.api.ReservationApi
import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.CommitNewProductReservationRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.NewProductHomeInfoRequest
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.CommitNewProductReservationResponse
import cn.cyroza.staff.buss.guide.newproductreservation.bean.response.SubNewProductHomeInfoResponse
import cn.cyroza.staff.buss.guide.newproductreservation.mvp.contact.SubscriptionNewProductContact
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.mvp.BasePresenter

class SubscriptionNewProductPresenter : BasePresenter<SubscriptionNewProductContact.SubscriptionNewProductView>(), SubscriptionNewProductContact.SubscriptionNewProductPre {
    /**
     * Built once per presenter from the HttpApi instance and reused by both requests.
     */
    private val api: ReservationApi = HttpApi.instance().getService(ReservationApi::class.java)

    /**
     *    获取新品预约首页信息
     */
    override fun getNewProductHomeInfo() {
        // With no attached view, nothing is sent and no callback runs.
        if (isViewAttached) {
            // The request is built with the fixed value 5 on every call.
            api.queryHomeInfo(NewProductHomeInfoRequest(5)).enqueue(object : ApiCallback<SubNewProductHomeInfoResponse>() {
                override fun onSuccess(response: SubNewProductHomeInfoResponse?) {
                    if (!isViewAttached) {
                        return
                    }
                    view.subNewProductHomeInfoCallback(true, response)
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: SubNewProductHomeInfoResponse?) {
                    // super.onError runs before the attachment check, so the base handling happens
                    // even when the result is dropped.
                    super.onError(errorCode, errorMsg, response)
                    if (!isViewAttached) {
                        return
                    }
                    view.subNewProductHomeInfoCallback(false, response)
                }

                override fun onFailure(throwable: Throwable?) {
                    // As in onError, the base handling runs first; the view then gets only false,
                    // with no response.
                    super.onFailure(throwable)
                    if (!isViewAttached) {
                        return
                    }
                    view.subNewProductHomeInfoCallback(false)
                }

            })
        }
    }

    /**
     *  提交新品预约
     */
    override fun commitNewProduct(request: CommitNewProductReservationRequest) {
        // Unlike the home-info request, this one is sent even with no attached view; its result is
        // then dropped by the checks in each callback.
        api.commitReservation(request).enqueue(object : ApiCallback<CommitNewProductReservationResponse>() {
            override fun onSuccess(response: CommitNewProductReservationResponse?) {
                if (!isViewAttached) {
                    return
                }
                view.commitNewProductCallback(true, response)
            }

            override fun onError(error_code: String?, error_msg: String?, custom_res: CommitNewProductReservationResponse?) {
                super.onError(error_code, error_msg, custom_res)
                if (!isViewAttached) {
                    return
                }
                view.commitNewProductCallback(false, custom_res)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (!isViewAttached) {
                    return
                }
                view.commitNewProductCallback(false)
            }

        })
    }
}
