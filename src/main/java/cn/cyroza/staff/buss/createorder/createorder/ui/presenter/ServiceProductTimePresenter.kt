/*
 * Reads and saves service product time capability settings through CreordModle for a
 * ServiceTimeCapacityView. Each method returns when no view is attached. Otherwise it starts the
 * request with an anonymous ApiObserver that shows progress on subscribe and hides it on complete,
 * error, failure and network error. A read passes its response to
 * setServiceProductTimeCapacityCall, and a save calls saveServiceProductTimeSuccessCall with no
 * data. An error on either request toasts errorMsg.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.ServiceTimeCapacityView
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * 服务品类类目时间 P
 */

class ServiceProductTimePresenter : BasePresenter<ServiceTimeCapacityView>(), ServiceProductTimePresenterInterface {

    /**
     * A new CreordModle is created for each call, so the presenter keeps no request state and two
     * calls run independently.
     */
    override fun getServiceProductTimeCapability(timeCapabilityRequest: GetServiceProductTimeCapabilityRequest) {
        if (!isViewAttached) return

        CreordModle().queryServicePrdCapability(timeCapabilityRequest, object : ApiObserver<ServiceProductTimeCapabilityResponse>() {

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            // The first branch takes a detached view and does nothing. A null response on an
            // attached view matches neither branch, so the view gets no callback at all.
            override fun onSuccess(response: ServiceProductTimeCapabilityResponse?) {
                when {
                    !isViewAttached -> { }
                    response != null -> view.setServiceProductTimeCapacityCall(response)
                }
            }

            // Hides progress and passes errorMsg to showToast as received.
            override fun onError(errorCode: String?, errorMsg: String?, response: ServiceProductTimeCapabilityResponse?) {

                if (isViewAttached) {
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) view.hideProgress()
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) view.hideProgress()
            }
        })
    }

    /**
     * The request object is forwarded unchanged.
     */
    override fun saveServiceProductTimeCapability(saveServiceProductTimeCapabilityRequest: SaveServiceProductTimeCapabilityRequest) {

        if (!isViewAttached) return

        CreordModle().saveServicePrdCapability(saveServiceProductTimeCapabilityRequest, object : ApiObserver<MResponse>() {

            override fun onSubscribe(d: Disposable) {
                if (isViewAttached) view.showProgress()
            }

            override fun onComplete() {
                if (isViewAttached) view.hideProgress()
            }

            // The MResponse body is never read, so any success on an attached view, even one with
            // a null response, counts as saved.
            override fun onSuccess(response: MResponse?) {
                when {
                    !isViewAttached -> { }
                    else -> view.saveServiceProductTimeSuccessCall()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    view.hideProgress()
                    view.showToast(errorMsg)
                }
            }

            override fun onFailure(t: Throwable?) {
                super.onFailure(t)
                if (isViewAttached) view.hideProgress()
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached) view.hideProgress()
            }
        })
    }
}
