/*
 * Receives the outcome of each asynchronous request in the order flow: picture upload, price
 * update, add to cart, save, goods preview, order info and order creation, plus an empty-state
 * signal and the progress callbacks it inherits. Save and order-info results carry a requestCode,
 * and save and creation results also carry the CompletionCallback or OrderCreateCallback a waiting
 * step can resume from.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.model

import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbAcitivtiyModel
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter.ProgressCallback

import com.cyroza.mobile.frame.ghttp.callback.MResponse

interface ISpbObserver : ProgressCallback {
    fun showEmptyViewState(reason: Int)

    fun onPictureUploadedNext(responseVo: UploadResponse?)
    fun onUpdatePriceSuccessNext(responseVo: MResponse?)
    fun onAddCartNext(responseVo: MResponse?)
    fun onSaveSpbNext(
        responseVo: MResponse?,
        completionCallback: CompletionCallback?,
        requestCode: Int
    )

    fun onGoodsPreViewNext(response: SpbAcitivtiyModel?)
    fun onOrderFillInfoNext(response: SpbAcitivtiyModel?, requestCode: Int)
    fun createOrderSuccessNext(
        response: CreordGoodsCommit?,
        orderCreateCallback: OrderCreateCallback?
    )

    /**
     * shouldContinue is typed MResponse, not Boolean, so it holds a response object rather than a
     * flag.
     */
    fun createOrderFail(
        response: String?,
        message: String?,
        shouldContinue: MResponse?,
        orderCreateCallback: OrderCreateCallback?
    )


}
