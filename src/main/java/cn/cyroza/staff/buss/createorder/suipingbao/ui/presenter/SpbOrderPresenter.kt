/*
 * Connects the order screen's view to SpbModel. Each request method checks that a view is
 * attached, shows progress and forwards the call to the model. The model is built with this
 * presenter, so it can report back through the ISpbObserver methods implemented here. Those
 * callbacks check attachment again before they update the view or invoke the caller's callback.
 * Add-cart and price-update results both trigger a reload of the fill-order detail, with codes
 * 1003 and 1011, and only 1003 asks the view to refresh the address.
 */
package cn.cyroza.staff.buss.createorder.suipingbao.ui.presenter

import cn.cyroza.staff.buss.base.uploadimage.bean.response.UploadResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbAcitivtiyModel
import cn.cyroza.staff.buss.createorder.suipingbao.bean.SpbCreordBaseInfo
import cn.cyroza.staff.buss.createorder.suipingbao.bean.request.SpbSaveScreenWarranty
import cn.cyroza.staff.buss.createorder.suipingbao.callback.CompletionCallback
import cn.cyroza.staff.buss.createorder.suipingbao.callback.OrderCreateCallback
import cn.cyroza.staff.buss.createorder.suipingbao.constant.EmptyViewCode
import cn.cyroza.staff.buss.createorder.suipingbao.ui.model.ISpbObserver
import cn.cyroza.staff.buss.createorder.suipingbao.ui.model.SpbModel
import cn.cyroza.staff.buss.createorder.suipingbao.ui.view.SpbCreordView
import cn.cyroza.staff.buss.createorder.suipingbao.utils.YanBaoOrderTypeUtils
import cn.cyroza.staff.buss.creord.utils.CreordConstansUtils
import cn.cyroza.staff.buss.creord.utils.OrderTypeConstants

import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter

import java.io.File

class SpbOrderPresenter : BasePresenter<SpbCreordView>(), SpbOrderContract, ISpbObserver {

    /**
     * The model gets this presenter as its observer, so its results can arrive in the callback
     * methods below.
     */
    private val model: SpbModel = SpbModel(this)
    /**
     * Cleared by onGoodsPreViewNext, set by onOrderFillInfoNext and read through
     * isOrderInfoFilled.
     */
    private var orderFilled: Boolean = false

    override fun handleExit(hasChanges: Boolean, confirm: Boolean) {

        // The exit dialog is shown only when there are changes, confirmation is requested and a
        // view is attached. In every other case finishPage is called at once.
        if (hasChanges && confirm && isViewAttached) {
            view.showExitDialog()
        } else {
            view.finishPage()
        }
    }

    override fun queryGoodsPre(info: SpbCreordBaseInfo?, requestCode: Int) {
        if (!isViewAttached) return
        // setNULLLayout runs before progress is shown and the query starts.
        view.setNULLLayout()
        view.showProgress()
        model.queryGoodsPre(info, requestCode)
    }

    override fun requestFillOrderDetail(info: SpbCreordBaseInfo?, requestCode: Int) {
        if (!isViewAttached) return

        // For sources that CreordConstansUtils.isSpecialSource accepts, setNULLLayout is skipped.
        // onOrderFillInfoNext likewise skips hiding the empty view for those sources.
        if (!CreordConstansUtils.isSpecialSource(info?.source))
            view.setNULLLayout()

        view.showProgress()
        model.requestFillOrderDetail(info, requestCode)
    }

    override fun isOrderInfoFilled(): Boolean {
        return orderFilled
    }


    override fun addCart(info: SpbCreordBaseInfo?, requestCode: Int) {
        if (!isViewAttached) return
        view.showProgress()
        model.addCart(info, requestCode)
    }

    override fun saveScreenWarranty(spbSaveScreenWarranty: SpbSaveScreenWarranty, callback: CompletionCallback?, requestCode: Int) {
        if (!isViewAttached) return
        view.showProgress()
        model.saveScreenWarranty(spbSaveScreenWarranty, callback, requestCode)
    }

    override fun uploadPictureFile(file: File) {
        if (!isViewAttached) return
        view.showProgress()
        // The file is uploaded together with the view's creBaseInfo as it stands at call time.
        model.uploadPictureFile(file, view.creBaseInfo)
    }

    override fun submitOrder(info: SpbCreordBaseInfo?, callback: OrderCreateCallback?, requestCode: Int) {
        if (!isViewAttached) return
        view.showProgress()
        model.submitOrder(info, callback)
    }

    override fun updatePrice(info: SpbCreordBaseInfo?, newprice: String, requestCode: Int) {
        if (!isViewAttached) return
        view.showProgress()
        model.updatePrice(info, newprice)
    }

    override fun onGoodsPreViewNext(spbAcitivtiyModel: SpbAcitivtiyModel?) {
        if (!isViewAttached) {
            return
        }

        // This is cleared before the null check, so a null model still marks the order as not
        // filled but leaves the view untouched.
        orderFilled = false
        if (spbAcitivtiyModel != null) {
            view.showEmptyViewState(EmptyViewCode.HIDE_EMPTY_VIEW)
            view.updateSpbYanbaoURL(spbAcitivtiyModel.screenDescURL)
            view.updateSpbMemberInfo(spbAcitivtiyModel.spbContractModel)
            view.updateSpbGoodsInfo(spbAcitivtiyModel.spbGoodsModel)

            val creordBaseInfo = spbAcitivtiyModel.creordBaseInfo
            // A missing creordBaseInfo or yanbaoOrderType falls back to DEFAULT_YANBAO_ORDER_TYPE.
            val yanbaoOrderType = creordBaseInfo?.yanbaoOrderType
                    ?: OrderTypeConstants.DEFAULT_YANBAO_ORDER_TYPE
            // Only order types that isSpbOrder rejects get the SanDa goods name at the preview
            // stage.
            if (!YanBaoOrderTypeUtils.isSpbOrder(yanbaoOrderType))
                view.updateSanDaYanBaoGoodsName(spbAcitivtiyModel.sanDaYanBaoGoodsModel)
        }
    }

    override fun onOrderFillInfoNext(spbAcitivtiyModel: SpbAcitivtiyModel?, requestCode: Int) {

        if (!isViewAttached) {
            return
        }

        val source = spbAcitivtiyModel?.creordBaseInfo?.source

        // For special sources the empty view stays as it is. orderFilled below is set to true even
        // when the model is null.
        if (!CreordConstansUtils.isSpecialSource(source))
            view.showEmptyViewState(EmptyViewCode.HIDE_EMPTY_VIEW)

        orderFilled = true
        if (spbAcitivtiyModel != null) {
            view.updateSpbYanbaoURL(spbAcitivtiyModel.screenDescURL)
            view.updateSpbMemberInfo(spbAcitivtiyModel.spbContractModel)
            view.updateSpbGoodsInfo(spbAcitivtiyModel.spbGoodsModel)

            val creordBaseInfo = spbAcitivtiyModel.creordBaseInfo
            val yanbaoOrderType = creordBaseInfo?.yanbaoOrderType ?: OrderTypeConstants.DEFAULT_YANBAO_ORDER_TYPE

            // Spb orders get the ID card and voucher data and the Spb protocol. Other types get
            // the SanDa address, the goods name and the SanDa protocol, and both protocol calls
            // use screenProtocalURL.
            if (YanBaoOrderTypeUtils.isSpbOrder(yanbaoOrderType)) {
                view.updateSpbIDCardPingzhen(spbAcitivtiyModel.spbUserPIngZhengModel)

                view.showProtocolContent(spbAcitivtiyModel.screenProtocalURL)
            } else {

                // freshAddress is true only for code 1003, which onAddCartNext uses. The 1011
                // reload after a price update passes false.
                val freshAddress = requestCode == 1003
                view.updateSanDaYanBaoAddress(spbAcitivtiyModel.sanDaYanBaoAddressModel, freshAddress)
                view.updateSanDaYanBaoGoodsName(spbAcitivtiyModel.sanDaYanBaoGoodsModel)

                view.showSanDayanbaoProtocolContent(spbAcitivtiyModel.screenProtocalURL)
            }
        }
    }


    override fun onAddCartNext(response: MResponse?) {
        if (!isViewAttached) return
        // After adding to the cart, the fill-order detail is reloaded for the view's current base
        // info with code 1003, so the address is refreshed.
        requestFillOrderDetail(view.creBaseInfo, 1003)
    }

    override fun onPictureUploadedNext(response: UploadResponse?) {
        if (!isViewAttached)
            return
        // The upload response is handed to the view as it is, even when null.
        view.uploadedPictureInfo(response)
    }

    override fun onSaveSpbNext(response: MResponse?, callback: CompletionCallback?, requestCode: Int) {
        if (!isViewAttached) return
        // Without a callback the save result is dropped.
        if (callback != null) {
            callback!!.onComplete()
        }
    }

    override fun createOrderSuccessNext(commit: CreordGoodsCommit?, callback: OrderCreateCallback?) {
        if (!isViewAttached) return
        if (callback != null) {
            callback!!.createOrderSuccess(commit)
        }
    }

    override fun onUpdatePriceSuccessNext(response: MResponse?) {
        if (!isViewAttached) return
        // After a price change, the detail is reloaded with code 1011, so freshAddress is false.
        requestFillOrderDetail(view?.creBaseInfo, 1011)
    }

    override fun createOrderFail(code: String?, message: String?, response: MResponse?, callback: OrderCreateCallback?) {
        if (!isViewAttached) return
        // A failure is passed only to a non-null callback, and nothing is shown on the view here.
        if (callback != null)
            callback.createOrderFail(code, message, response)
    }


    /**
     * None of the request methods above hide progress themselves; this method does it, and only
     * while a view is attached.
     */
    override fun hideProgress2() {
        if (isViewAttached) {
            view.hideProgress()
        }
    }

    /**
     * Forwards a state code, such as an EmptyViewCode value, to the view when one is attached.
     */
    override fun showEmptyViewState(state: Int) {
        if (isViewAttached) {
            view.showEmptyViewState(state)
        }
    }


}
