/*
 * Runs the subscription charge screen's two network calls, fetching home info and committing a
 * charge, through a service obtained from HttpApi, and routes each result to the attached view.
 * Every callback checks attachment before touching the view, so a view that left during the
 * request is skipped. Success passes true with the response, a server error passes false with
 * whatever response came back, and a transport failure passes false with no response.
 */
package cn.cyroza.staff.buss.subscriptioncharge.mvp.presenter

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.guide.newproductreservation.bean.request.NewProductHomeInfoRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.api.SubChargeApi
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.request.CommitSubChargeRequest
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.CommitSubChargeResponse
import cn.cyroza.staff.buss.guide.subscriptioncharge.bean.response.SubChargeHomeInfoResponse
import cn.cyroza.staff.buss.subscriptioncharge.mvp.contact.SubscriptionChargeContact
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.mvp.BasePresenter

class SubscriptionChargePresenter : BasePresenter<SubscriptionChargeContact.SubscriptionChargeView>(), SubscriptionChargeContact.SubscriptionChargePre {
    
    /**
     * The service is created once when the presenter is constructed and serves both calls.
     */
    private val chargeService: SubChargeApi = HttpApi.instance().getService(SubChargeApi::class.java)

    override fun getChargeHomeInfo() {
        // The request is skipped entirely when no view is attached, since its result would have
        // nowhere to go.
        if (!isViewAttached()) {
            return
        }
        // The home info call takes the new product request type, with orderSource fixed at 0.
        val nProductHomeInfo = NewProductHomeInfoRequest(orderSource = 0)
        chargeService.fetchRechargeHomeInfo(nProductHomeInfo).enqueue(object :ApiCallback<SubChargeHomeInfoResponse>(){

            override fun onSuccess(response: SubChargeHomeInfoResponse?) {
                if (!isViewAttached()) {
                    return
                }
                view.subChargeHomeInfoCallback(true,response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: SubChargeHomeInfoResponse?) {
                // Base error handling runs before the attachment check, so it happens even for a
                // detached view.
                super.onError(errorCode, errorMsg, response)
                if (!isViewAttached()) {
                    return
                }
                view.subChargeHomeInfoCallback(false,response)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (!isViewAttached()) {
                    return
                }
                view.subChargeHomeInfoCallback(false)
            }
        })

    }

    override fun commitCharge(request: CommitSubChargeRequest) {
        // Unlike getChargeHomeInfo, this sends the request without checking attachment first; only
        // the callbacks check.
        chargeService.commitRecharge(request).enqueue(object :ApiCallback<CommitSubChargeResponse>(){

            override fun onSuccess(response: CommitSubChargeResponse?) {
                if (!isViewAttached()) {
                    return
                }
                view.commitChargeCallback(true,response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: CommitSubChargeResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (!isViewAttached()) {
                    return
                }
                view.commitChargeCallback(false,response)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (!isViewAttached()) {
                    return
                }
                view.commitChargeCallback(false)
            }
        })
    }
}
