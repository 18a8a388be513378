/*
 * Declares both sides of the install step of a return. The presenter loads, shows, submits and
 * clears install information, queries install times and capacity, and checks install and delivery
 * ability. The view shows or hides the install and after-service sections, and opens the method,
 * non-install reason, day, time-slot and return reason dialogs. Each dialog reports the user's
 * choice through a callback. The view also has setters and getters for the texts it displays, so
 * the presenter can write results and read them back.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.returns.base.ReturnsContract
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest

interface InstallContract {

    interface InstallPresenter : ReturnsContract.Presenter<InstallView> {

        fun loadInstallInfo()

        /**
         * 选择安装方式
         */
        fun showInstallMethod(method_list: String)

        fun showInstallSlot(install_day: String, install_code: Int)

        fun showInstallInfo(obj: InstallInfo?, voucherType: Int)
        fun submitInstallInfo(installType: String, dateType: String, install_time: String)
        fun queryInstallTime(url: String, month_start: String, month_end: String, logicShopNumber: String?)
        /**
         * functionId defaults to "2" when a caller leaves it out; every other argument must be
         * given.
         */
        fun queryInstallCapacity(functionId: String = "2", provinceName: String, areaName: String, shopNumber: String, deliveryId: String, deliveryVirtual: String)
        /**
         * The result comes only through the callback, a Boolean with the ability object, so any
         * follow-up work must run inside it.
         */
        fun checkInstallAbility(checked: Boolean, shopCode: String, callback: (Boolean, UploadReturnApplyFormRequest.ReturnInstallAbility) -> Unit)
        /**
         * Same callback pattern as checkInstallAbility, but it needs no shop code.
         */
        fun checkDeliveryAbility(checked: Boolean, callback: (Boolean, UploadReturnApplyFormRequest.ReturnDeliveryAbility) -> Unit)
        fun clearInstallInfo()
    }

    /**
     * The getters pair with setInstallTime, setDeliveryTime and setAfterService: they return the
     * texts currently shown, which lets the presenter read back what has been chosen.
     */
    interface InstallView : ReturnsContract.View2 {

        fun showInstallView()

        fun hideInstallView()

        fun showAfterService()

        fun hideAfterService()

        /**
         * 显示安装方式
         */
        fun showInstallMethodDialog(address: Int?, method: (SupportInstallMethod) -> Unit)

        /**
         * Shows the install section with the method and non-install reason texts; isClickable is
         * passed through with them.
         */
        fun showInstallViewForTime(installMethod: String, notInstallReason: String, isClickable: Boolean)

        fun showNotInstallViewForReason(notInstallReason: String, isClickable: Boolean)
        /**
         * 选择非安装原因
         */
        fun showNoInstallReasonDialog(notInstallReason: String, onSelect: (String) -> Unit)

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
        fun showReturnReasonDialog(checkedCode: String, flag: (Reason) -> Unit)
        fun setInstallTime(text: String)
        fun setDeliveryTime(text: String)

        fun getInstallMethodText(): String

        fun getInstallTimeText(): String

        fun getDeliveryText(): String

        fun getAfterService(): String

        fun setAfterService(afterService: String)
        fun setReturnReason(text: String)
    }
}
