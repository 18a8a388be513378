/*
 * Keeps the chosen return reason code and the last picked counts for two reason types, opening
 * reason dialogs through the view and storing each selection. Dialog callbacks update this state
 * before passing the choice on.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

/**
 * 退货原因Presenter
 */
class ReturnReasonPresenter() : BasePresenter<ReturnContract.ReturnView>(), ReturnContract.DeliveryPresenterContract {

    /**
     * Passed to the reason dialog and replaced by each pick in refreshCouponReasons.
     */
    private var reasonCode = ""

    //记录上次原因对应的赠品数量列表(主，赠对应下标)
    private val couponCounts = intArrayOf(0, 0)

    fun setReasonCode(reasonCode: String) {
        this.reasonCode = reasonCode
    }

    override fun refreshCouponReasons() {
        getView().showReturnReasonDialog(reasonCode) {
            // Throws if the picked reason has a null code or desc.
            setReasonCode(it.code!!)
            getView().setReturnReason(it.desc!!)
        }
    }

    /**
     * 赠品/主卡对应的冲正原因
     */
    override fun showCouponReasons(
        couponReasons: List<ViewReason>,
        type: Int,
        reset: Boolean,
        block: (reason: String, code: String) -> Unit
    ) {
        if (reset) {
            couponCounts.fill(0)
        }
        // Type 0 uses slot 1 and type 1 uses slot 0, so after a type 0 pick of 3, the next type 0
        // dialog opens with 3. Other types open with 0 and store nothing.
        val count = when (type) {
            0 -> this.couponCounts[1]
            1 -> this.couponCounts[0]
            else -> 0
        }
        getView().showReturnCouponReasonDialog(couponReasons, count) { it, num ->
            when (type) {
                0 -> this.couponCounts[1] = num
                1 -> this.couponCounts[0] = num
            }
            block(it.desc!!, it.code!!)
        }
    }
}
