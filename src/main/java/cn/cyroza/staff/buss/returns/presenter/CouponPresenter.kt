/*
 * Shows a coupon reason picker through the view and keeps, per coupon type, the index last picked,
 * so the dialog reopens on that item. The chosen description and code go to the caller's block.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

class CouponPresenter : BasePresenter<ReturnContract.ReturnView>(), ReturnContract.CouponPresenterContract {

    private val couponCodes = intArrayOf(0, 0)

    override fun showCouponReasons(
        couponReasons: List<ViewReason>,
        type: Int,
        isInitSelect: Boolean,
        block: (reason: String, code: String) -> Unit
    ) {
        if (isInitSelect) {
            for (i in couponCodes.indices) {
                couponCodes[i] = 0
            }
        }
        // Slots are crossed: type 0 reads slot 1 and type 1 reads slot 0. Any other type opens at
        // index 0 and its pick is not stored.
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
