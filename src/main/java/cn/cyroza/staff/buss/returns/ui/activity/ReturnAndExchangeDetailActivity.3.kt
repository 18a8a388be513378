package cn.cyroza.staff.buss.returns.ui.activity

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.extensions.replaceItems
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.response.ReturnAuditInitResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import com.cyroza.mobile.frame.router.annotation.IActivity

/*
 * Loads the detail data for each return or exchange type and fills the list with it.
 * Members used here, declared elsewhere in the class:
 *   statusLayoutManager, translate, returnManageModel (properties)
 *   fun setReturnDealInitResponse(response: ReturnDealInitResponse?)
 *   fun setReturnCancleOrRejectDetailResponse(response: ReturnCancleOrRejectDetailResponse?)
 *   fun refreshSingleItem(type: Class<*>)
 */
@IActivity("/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity :
    ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(),
    RAEDetailContract.View {

    /**
     * Passed through unchanged to the return-handling (101) request, so it can still be null at
     * that point.
     */
    private var isBaseShippingReturn: Boolean? = null
    /**
     * Picks the request made by initDataType: 100 audit, 101 handling, 102 cancel detail, 103
     * reject detail. It starts at the audit type.
     */
    private var currentDetailType: Int = 100 //详情类型
    private lateinit var adapter: RecyclerViewAdapter<Any>
    /**
     * Filled only by an initType 0 load. A later initType 1 or 2 load edits this list in place, so
     * a load of type 0 must come first, or reading this lateinit property throws.
     */
    private lateinit var formData: ArrayList<Any>
    lateinit var delivery: Delivery

    private var returnRequestId: String = ""

    /**
     * Written by a successful 101 load. The 102 and 103 requests read it, so an earlier 101 load
     * decides which order they ask for.
     */
    var orderId: String = ""

    var shippingGroupId: String = ""

    //订单商品ID
    var commerceItemId: String? = ""


    private var storeId: String? = ""

    /**
     * initType 0 rebuilds the whole list from the response. Type 1 swaps only the ViewMoney
     * entries and then replaces the adapter items. Type 2 is handled only for 101, where it swaps
     * the ViewMoney entries and refreshes just that item. Every callback path of types 100 to 103
     * hides the loading dialog shown here.
     */
    private fun initDataType(initType: Int) {
        showLoadingDialog()
        when (currentDetailType) {
            //退货审核
            100 -> {
                returnManageModel.getReturnAuditInit(
                    returnRequestId,
                    storeId,
                    object : ApiObserver<ReturnAuditInitResponse>() {
                        override fun onSuccess(response: ReturnAuditInitResponse?) {
                            statusLayoutManager.a()
                            // Any initType other than 0 or 1 changes no entries here, but the
                            // status and loading dialog are still updated.
                            when (initType) {
                                0 -> {
                                    formData = translate.translateAuditToViewBean(mContext, response)
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        // With a null response or null businessObj, ViewMoney
                                        // entries keep their old values.
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                // Stays null when the card list is null. An empty
                                                // card list gives an empty list, not null.
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                // Runs once for each ViewMoney entry replaced, not
                                                // once after the loop.
                                                adapter.replaceItems(formData)
                                            }

                                        }
                                    }
                                }
                            }
                            hideLoadingDialog()
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnAuditInitResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            // Server errors and failures make the same status call. Network errors
                            // make a different one.
                            statusLayoutManager.g()
                            hideLoadingDialog()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            statusLayoutManager.g()
                            hideLoadingDialog()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            statusLayoutManager.h()
                            hideLoadingDialog()
                        }
                    })
            }

            //退货处理
            101 -> {
                returnManageModel.getReturnDealInit(
                    returnRequestId,
                    storeId,
                    isBaseShippingReturn,
                    object : ApiObserver<ReturnDealInitResponse>() {

                        override fun onSuccess(response: ReturnDealInitResponse?) {
                            // This callback hides the dialog last, while the 102 and 103 callbacks
                            // hide it first. Either order leaves the same end state.
                            statusLayoutManager.a()
                            // Stored before the list is built, whatever the initType.
                            setReturnDealInitResponse(response)
                            val addressInfoDto =
                                if (response != null) response?.businessObj?.addressInfoDto else null
                            // Missing ids fall back to an empty string, except commerceItemId,
                            // which may become null.
                            orderId = response?.businessObj?.orderId ?: ""
                            commerceItemId = response?.businessObj?.commerceItemId
                            shippingGroupId = response?.businessObj?.shippingGroupId ?: ""
                            // Without address info, delivery still gets set, to an empty
                            // Delivery(), so reading this lateinit property after a 101 success
                            // does not throw.
                            delivery = if (addressInfoDto != null) {
                                Delivery(
                                    addressInfoDto.showSelectPickupDateTimeFlag,
                                    addressInfoDto.storeCode,
                                    addressInfoDto.masloc,
                                    addressInfoDto.town,
                                    response?.businessObj?.commerceItemId
                                )
                            } else Delivery()
                            when (initType) {
                                0 -> {
                                    formData = translate.translateDealToViewBean(mContext, response)
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                adapter.replaceItems(formData)
                                            }
                                        }
                                    }
                                }
                                // Same swap as type 1, but only the ViewMoney row is redrawn
                                // instead of the whole adapter.
                                2 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney && response != null) {
                                            response.businessObj?.let {
                                                val map = it.mobileReturnCardInfoList?.map { info ->
                                                    ReturnCard(
                                                        info.cardName,
                                                        info.cardMobileNo,
                                                        info.returnCardUseAmountDesc
                                                    )
                                                }
                                                formData[index] =
                                                    translate.translateAuditOrDealToViewMoney(
                                                        it.returnRefundAgentDto,
                                                        it.returnUsedCardAmountDesc,
                                                        map
                                                    )
                                                refreshSingleItem(ViewMoney::class.java)
                                            }
                                        }
                                    }
                                }
                            }
                            hideLoadingDialog()
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnDealInitResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.h()
                        }
                    })
            }
            //取消订单详情
            102 -> {
                // Uses the orderId and shippingGroupId currently held, which may still be empty
                // strings when no 101 load has set them.
                returnManageModel.getCancleStaffOrderDetail(
                    orderId,
                    shippingGroupId,
                    storeId,
                    object : ApiObserver<ReturnCancleOrRejectDetailResponse>() {
                        // This callback has no branch for initType 2, so a type 2 load changes no
                        // entries here.
                        override fun onSuccess(response: ReturnCancleOrRejectDetailResponse?) {
                            hideLoadingDialog()
                            statusLayoutManager.a()
                            setReturnCancleOrRejectDetailResponse(response)
                            when (initType) {
                                0 -> {
                                    formData = translate.translateCancelToViewBean(
                                        mContext,
                                        response,
                                        currentDetailType
                                    )
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        // There is no null check on the response here, unlike the
                                        // audit and handling types. A null response still replaces
                                        // each ViewMoney entry, built from null dataInfo.
                                        if (formData[index] is ViewMoney) {
                                            formData[index] =
                                                translate.translateCancelOrRejectToViewMoney(response?.dataInfo)
                                            adapter.replaceItems(formData)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnCancleOrRejectDetailResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.h()
                        }
                    })
            }

            //拒绝订单详情
            103 -> {
                // Same flow as the cancel detail (102), only with the reject request.
                // translateCancelToViewBean gets currentDetailType so it can tell the two apart.
                returnManageModel.getRejectStaffOrderDetail(
                    orderId,
                    shippingGroupId,
                    storeId,
                    object : ApiObserver<ReturnCancleOrRejectDetailResponse>() {
                        override fun onSuccess(response: ReturnCancleOrRejectDetailResponse?) {
                            hideLoadingDialog()
                            statusLayoutManager.a()
                            setReturnCancleOrRejectDetailResponse(response)
                            when (initType) {
                                0 -> {
                                    formData = translate.translateCancelToViewBean(
                                        mContext,
                                        response,
                                        currentDetailType
                                    )
                                    adapter.replaceItems(formData)
                                }
                                1 -> {
                                    for (index in formData.indices) {
                                        if (formData[index] is ViewMoney) {
                                            formData[index] =
                                                translate.translateCancelOrRejectToViewMoney(response?.dataInfo)
                                            adapter.replaceItems(formData)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onError(
                            errorCode: String?,
                            errorMsg: String?,
                            response: ReturnCancleOrRejectDetailResponse?
                        ) {
                            super.onError(errorCode, errorMsg, response)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onFailure(throwable: Throwable?) {
                            super.onFailure(throwable)
                            hideLoadingDialog()
                            statusLayoutManager.g()
                        }

                        override fun onNetError() {
                            super.onNetError()
                            hideLoadingDialog()
                            statusLayoutManager.h()
                        }
                    })
            }
        }
    }
}
