/*
 * Implements the return presenter with empty bodies, so refreshing or showing coupon reasons does
 * nothing and never calls the block.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

class NoopCouponPresenter : BasePresenter<ReturnContract.ReturnView>(), ReturnContract.ReturnPresenter {

    override fun refreshCouponReasons() {
    }

    override fun showCouponReasons(couponReasons: List<ViewReason>, type: Int, isInitSelect: Boolean, block: (reason: String, code: String) -> Unit) {
    }
}
