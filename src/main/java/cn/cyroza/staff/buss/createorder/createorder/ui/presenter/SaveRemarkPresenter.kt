/*
 * Sends a request to save the remark and the performance-attribution users for the order being
 * created, and reports progress and success to the attached SaveResultView. saveRemark takes the
 * customer, business, customer-type and seller-bill fields from CreordBaseInfo and passes them,
 * along with the caller's strings, to a new CreordModle. An anonymous ApiObserver turns each stage
 * of the request into calls on the view. Every callback checks attachment again, because the view
 * can detach while the request is still pending.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.config.LogUtils
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordBaseInfo
import cn.cyroza.staff.buss.createorder.createorder.ui.model.CreordModle
import cn.cyroza.staff.buss.createorder.createorder.ui.view.SaveResultView

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter

import io.reactivex.disposables.Disposable

/**
 * @name SaveRemarkPresenter
 *
 * @description 保存备注跟业绩归属界面逻辑实现类
 */
class SaveRemarkPresenter : BasePresenter<SaveResultView<*>>(),
    RemarkPresenter {
    /**
     * Log tag for onSubscribe and onComplete. It comes from the runtime class, so a subclass logs
     * under its own simple name.
     */
    val tag: String = javaClass.simpleName.toString()

    /**
     * 保存备注与业绩归属
     *
     * @param baseInfo      创单信息
     * @param entraceTicket 入口小票号
     * @param remark        备注内容
     */
    fun saveRemark(
        baseInfo: CreordBaseInfo,
        entraceTicket: String,
        remark: String,
        videoUserId: String,
        intermediaryId: String
    ) {
        // With no view attached, nothing is sent and no callback ever runs.
        if (isViewAttached()) {
            // A new model is built on every call, and the presenter keeps no reference to it.
            val createModel = CreordModle()
            createModel.saveRemark(
                baseInfo.customerId,
                entraceTicket,
                remark,
                baseInfo.businessType,
                baseInfo.customerType,
                baseInfo.sellerBillId,
                videoUserId,
                intermediaryId,
                object : ApiObserver<MResponse>() {
                    public override fun onSubscribe(disposable: Disposable) {
                        LogUtils.logInfo(tag, "onSubscribe")
                        if (isViewAttached()) {
                            getView().showProgress()
                        }
                    }

                    public override fun onComplete() {
                        LogUtils.logInfo(tag, "onComplete")
                        if (isViewAttached()) {
                            getView().hideProgress()
                        }
                    }

                    // Success always reports true; the response body is not inspected.
                    override fun onSuccess(mResponse: MResponse?) {
                        if (isViewAttached()) {
                            getView().saveResult(true)
                        }
                    }

                    // onError and onFailure first let ApiObserver's own handling run, then only
                    // hide the progress. saveResult is not called on these paths.
                    override fun onError(errorCode: String?, errorMsg: String?, o: MResponse?) {
                        super.onError(errorCode, errorMsg, o)
                        if (isViewAttached()) {
                            getView().hideProgress()
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        if (isViewAttached()) {
                            getView().hideProgress()
                        }
                    }
                })
        }
    }
}
