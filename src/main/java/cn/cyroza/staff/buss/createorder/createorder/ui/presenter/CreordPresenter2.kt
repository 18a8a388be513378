/*
 * Sends an order remark save request through CreordModle and reports the result to an attached
 * SaveResultView. saveRemark checks for an attached view before sending anything, then passes the
 * model an anonymous ApiObserver whose callbacks drive the view: progress is shown on subscribe,
 * saveResult(true) is called on success, and progress is hidden on complete, error or failure.
 * Every callback checks isViewAttached again, because each one runs after the request has started,
 * when the view may already be gone.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.util.Logger2
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.SaveResultView
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import io.reactivex.disposables.Disposable

/**
 * 创建订单、备注
 *
 */
class CreordPresenter2 : BasePresenter<SaveResultView<*>>(), CreordPresenterInterface {

    /**
     * The class's simple name, used as the log tag for the onSubscribe and onComplete lines.
     */
    val tag = javaClass.simpleName.toString()

    /**
     * Takes customerId, businessType, customerType and sellerBillId from baseInfo and passes the
     * other four values unchanged; nothing is sent if no view is attached when it is called. Only
     * success reports a result to the view, while error and failure just hide the progress.
     */
    fun saveRemark(baseInfo: CreordBaseInfo, entraceTicket: String, remark: String, videoUserId: String, intermediaryId: String) {
        if (isViewAttached) {
            CreordModle().saveRemark(baseInfo.customerId, entraceTicket, remark, baseInfo.businessType,
                    baseInfo.customerType, baseInfo.sellerBillId, videoUserId, intermediaryId, object : ApiObserver<MResponse>() {
                override fun onSuccess(t: MResponse?) {
                    if (isViewAttached) {
                        view.saveResult(true)
                    }
                }

                override fun onComplete() {
                    Logger2.logInfo(tag, "onComplete")
                    if (isViewAttached) view.hideProgress()
                }

                // Progress is shown here so that it appears as soon as the request is subscribed,
                // before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    Logger2.logInfo(tag, "onSubscribe")
                    if (isViewAttached) view.showProgress()
                }

                // Progress is hidden here as well as in onComplete, so the error path does not
                // rely on onComplete to clear the progress indicator.
                override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                    super.onError(errorCode, errorMsg, response)
                    if (isViewAttached) {
                        view.hideProgress()
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    if (isViewAttached) {
                        view.hideProgress()
                    }
                }
            })
        }
    }
}
