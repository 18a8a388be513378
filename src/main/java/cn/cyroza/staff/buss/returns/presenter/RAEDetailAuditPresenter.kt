/*
 * Audit presenter for the return detail page. It remembers the coupon reason last picked for each
 * of two delay values and reopens the dialog at that position.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

class RAEDetailAuditPresenter : BasePresenter<RAEDetailContract.View>(), RAEDetailContract.PreAudit {
    /**
     * Index 0 stores the pick made when delay is 1, and index 1 the pick made when delay is 0.
     */
    private val selectedIndexes = intArrayOf(0, 0)

    override fun onReturnCouponReasonClicked(couponReasons: List<ViewReason>, delay: Int, noReason: Boolean, block: (String, String) -> Unit) {
        if (noReason) {
            // When noReason is true, both remembered picks reset to the first entry.
            selectedIndexes.fill(0)
        }
        // Any delay other than 0 or 1 always opens at index 0 and stores nothing.
        view!!.showReturnCouponReasonDialog(couponReasons, when (delay) {
            0 -> {
                selectedIndexes[1]
            }
            1 -> {
                selectedIndexes[0]
            }
            else -> {
                0
            }
        }) { reason, index ->
            when (delay) {
                0 -> {
                    selectedIndexes[1] = index
                }
                1 -> {
                    selectedIndexes[0] = index
                }
                else -> {
                }
            }
            block(reason.code!!, reason.desc!!)
        }
    }

}
