/*
 * Drives the reject-return screen's reason choices: the view shows a dialog preset from the stored
 * selection, and the chosen item is saved and forwarded to the view or to block.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

/**
 * @title 拒绝退换货的逻辑实现
 */
class ReturnRejectPresenter : BasePresenter<RAEDetailContract.View>(), RAEDetailContract.PreReject {

    /**
     * Code of the last chosen return reason, empty before any pick.
     */
    var selectedCode: String = ""

    /**
     * 退货原因
     */
    override fun onReturnReasonClicked() {
        view.showReturnReasonDialog(selectedCode) {
            selectedCode = it.code!!
            view.setReturnReason(it.desc!!)
        }
    }

    private val DELAY_ING = 0
    private val DELAY_STOP = 1
    private val couponDelays = intArrayOf(0, 0)

    override fun onReturnCouponReasonClicked(couponReasons: List<ViewReason>, delay: Int,
                                             noReason: Boolean, block: (code: String, desc: String) -> Unit) {
        // noReason wipes both remembered coupon values so the dialog starts at 0.
        if (noReason) {
            couponDelays.fill(0)
        }
        var preDelay = 0
        when (delay) {
            DELAY_ING -> preDelay = couponDelays[DELAY_STOP]
            DELAY_STOP -> preDelay = couponDelays[DELAY_ING]
        }
        view.showReturnCouponReasonDialog(couponReasons, preDelay) { couponReason, preDelay ->
            when (delay) {
                // Writes to the same crossed slot that was read above, so a delay-0 choice of 2
                // reappears next time.
                DELAY_ING -> couponDelays[DELAY_STOP] = preDelay
                DELAY_STOP -> couponDelays[DELAY_ING] = preDelay
            }
            block(couponReason.code!!, couponReason.desc!!)
        }
    }

}
