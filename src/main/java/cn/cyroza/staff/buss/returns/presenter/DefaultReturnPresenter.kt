/*
 * Satisfies the return-detail presenter contract with no behaviour: neither reason click opens a
 * dialog or updates the view.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import com.cyroza.mobile.frame.mvp.BasePresenter

/**
 * @title 退换货默认的逻辑实现
 */
class DefaultReturnPresenter : BasePresenter<RAEDetailContract.View>(), RAEDetailContract.Pre {


    /**
     * 退货原因
     */
    override fun onReturnReasonClicked() {

    }

    /**
     * Arguments are ignored and block is never invoked.
     */
    override fun onReturnCouponReasonClicked(couponReasons: List<ViewReason>, delay: Int,
                                             noReason: Boolean, block: (code: String, desc: String) -> Unit) {

    }

}
