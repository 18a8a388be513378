/*
 * Defines the presenter contracts for the return screen and the view they drive. ReturnPresenter
 * declares showCouponReasons and refreshCouponReasons. Each sub-interface gives empty defaults to
 * whichever method its variant does not use. ReturnView offers install, non-install reason, date,
 * time-slot, return reason and coupon reason dialogs, which report choices through callbacks, plus
 * setters for the texts it displays.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.returns.base.ReturnsContract
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason

interface ReturnContract {
    interface ReturnPresenter : ReturnsContract.Presenter<ReturnView> {
        fun showCouponReasons(couponReasons: List<ViewReason>, type: Int, isInitSelect: Boolean, block: (reason: String, code: String) -> Unit)
        fun refreshCouponReasons()
    }

    /**
     * Adds nothing, so implementers must supply both methods, as ReasonPresenter does.
     */
    interface ReasonPresenterContract : ReturnPresenter

    /**
     * Gives refreshCouponReasons an empty default, so CouponPresenter only implements
     * showCouponReasons.
     */
    interface CouponPresenterContract : ReturnPresenter {
        override fun refreshCouponReasons() {}
    }

    interface DeliveryPresenterContract : ReturnPresenter

    /**
     * Makes both inherited methods empty and adds queryInstallCapacity, whose functionId defaults
     * to "2".
     */
    interface InstallPresenterContract : ReturnPresenter {
        override fun showCouponReasons(couponReasons: List<ViewReason>, type: Int, isInitSelect: Boolean, block: (reason: String, code: String) -> Unit) {}
        fun queryInstallCapacity(functionId: String = "2", provinceName: String, areaName: String, shopNumber: String, deliveryId: String, deliveryVirtual: String)

        override fun refreshCouponReasons() {}

    }

    interface ReturnView : ReturnsContract.View2 {

        fun  showInstallView()
        fun hideInstallView()

        /**
         * 显示安装方式
         */
        fun showInstallMethodDialog(address: Int?, method: (SupportInstallMethod) -> Unit)

        fun showInstallViewForTime(installMethod: String, notInstallReason: String, isClickable: Boolean)

        fun showNotInstallViewForReason(notInstallReason: String, isClickable: Boolean)
        /**
         * 选择非安装原因
         */
        fun showNoInstallReasonDialog(notInstallReason: String, flag: (String) -> Unit)
        /**
         * 选择日期
         */
        fun showDaySelectDialog(startTime: String, orderProduceTime: Int, designateTime: Int = 1, flag: (String) -> Unit)

        /**
         * 选择时段
         */
        fun showTimeSelectDialog(times: ArrayList<SelectTimeBean>, designateTime: Int, flag: (SelectTimeBean, SelectSlotsBean) -> Unit)

        /**
         * 原因选择弹窗
         */
        fun showReturnReasonDialog(checkedCode: String, flag: (ViewReason) -> Unit)
        /**
         * The presenters pass the preselected item index as the second argument. The callback gets
         * the picked reason and its index, which they store so the next opening lands on the same
         * item.
         */
        fun showReturnCouponReasonDialog(couponReasons: List<ViewReason>, type: Int, flag: (ViewReason, Int) -> Unit)

        fun setReturnReason(text: String)

        fun setInstallTime(text: String)

        fun setDeliveryTime(text: String)
    }
}
