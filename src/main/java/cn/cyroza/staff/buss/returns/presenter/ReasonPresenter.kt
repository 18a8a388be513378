/*
 * Drives the return reason dialog and keeps the last chosen reason code, so the dialog reopens
 * with it checked. It also offers the same per-type coupon reason picker as CouponPresenter.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

class ReasonPresenter : BasePresenter<ReturnContract.ReturnView>(), ReturnContract.ReasonPresenterContract {

    private val couponCodes = intArrayOf(0, 0)

    /**
     * Empty until setReasonCode or a pick in refreshCouponReasons sets it; it is passed to the
     * dialog as checkedCode.
     */
    private var reasonCode: String = ""

    fun setReasonCode(reasonCode: String) {
        this.reasonCode = reasonCode
    }

    /**
     * Opens the return reason dialog. A pick stores its code first, then pushes its description to
     * the view.
     */
    override fun refreshCouponReasons() {
        getView().showReturnReasonDialog(reasonCode) { viewReason ->
            setReasonCode(viewReason.code!!)
            getView().setReturnReason(viewReason.desc!!)
        }
    }

    override fun showCouponReasons(couponReasons: List<ViewReason>, type: Int, isInitSelect: Boolean, block: (reason: String, code: String) -> Unit) {
        if (isInitSelect) {
            for (i in couponCodes.indices) {
                couponCodes[i] = 0
            }
        }
        // Type 0 uses slot 1 and type 1 uses slot 0. Other types start at 0 and are not saved.
        val selectedIndex = when (type) {
            0 -> couponCodes[1]
            1 -> couponCodes[0]
            else -> 0
        }
        getView().showReturnCouponReasonDialog(couponReasons, selectedIndex) { viewReason, index ->
            when (type) {
                0 -> couponCodes[1] = index
                1 -> couponCodes[0] = index
            }

            block(viewReason.desc!!, viewReason.code!!)
        }
    }

}
