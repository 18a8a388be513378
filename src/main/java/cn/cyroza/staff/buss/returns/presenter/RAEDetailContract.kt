/*
 * Defines the return detail page's view and a base presenter, then splits the presenter into
 * audit, cancel, deal and reject variants. The base presenter declares a return-reason click
 * handler and a coupon-reason handler that hands two strings back through block. PreAudit gives an
 * empty onReturnReasonClicked, so an implementation only has to write the coupon handler. PreDeal
 * gives empty bodies for both base handlers and adds the install and delivery methods, whose
 * submit results use ReturnRequestAgentDtoRequest ability types. PreCancel and PreReject add
 * nothing.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import cn.cyroza.staff.buss.returns.mvp.ReturnContract
import java.util.ArrayList

/**
 *  退货详情页的presenter和view
 */
interface RAEDetailContract {

    /**
     * Unlike the application form view, this one has no show or hide methods for the return
     * method, address, delivery, customer or after-service blocks, and its reason dialogs return
     * ViewReason beans.
     */
    interface View : ReturnContract.ReView {

        // 初始化  、配送方式
        fun setDeliveryTime(text: String)

        // 显示安装时间
        fun setInstallTime(text: String)

        // 设置退货原因
        fun setReturnReason(text: String)

        // 初始化 配送、查询货源中、查询无货源
        fun showInstallMethod(methodName: String)

        fun showNoInstallReasonDialog(reason: String, selector: (String) -> Unit)

        fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (day: SelectTimeBean, timeSlot: SelectSlotsBean) -> Unit)

        fun showInstallMethodDialog(methodCode: Int?, selector: (SupportInstallMethod) -> Unit)

        /**
         * flag defaults to 1 here as well, the same as in the application form's day dialog.
         */
        fun showDaySelectDialog(startDate: String, effective: Int, flag: Int = 1, selector: (String) -> Unit)

        fun showInstallViewForTime(methodName: String, hint: String, timeClickable: Boolean)

        fun showNotInstallViewForReason(reason: String, reasonClickable: Boolean)

        // 隐藏安装
        fun hideInstallView()

        // 显示安装
        fun showInstallView()

        /**
         * selector receives a ViewReason. The coupon dialog below also gets a starting selection
         * index and returns the picked index together with the reason.
         */
        fun showReturnReasonDialog(reasonCode: String, selector: (ViewReason) -> Unit)

        // 显示取件原因弹窗
        fun showReturnCouponReasonDialog(couponReasons: List<ViewReason>, selection: Int, selector: (ViewReason, Int) -> Unit)

    }

    interface Pre : ReturnContract.RePre<View> {
        // 取件原因
        fun onReturnReasonClicked()

        /**
         * noReason defaults to true. With the audit implementation, a caller that omits it opens
         * the dialog at the first entry; delay chooses which remembered position applies.
         */
        fun onReturnCouponReasonClicked(couponReasons: List<ViewReason>, delay: Int, noReason: Boolean = true, block: (String, String) -> Unit)
    }

    interface PreAudit : Pre {
        /**
         * Empty default body, so audit presenters need not handle return-reason clicks.
         */
        override fun onReturnReasonClicked() {

        }

    }

    interface PreCancel : Pre {

    }

    /**
     * Presenter for dealing with a return. It carries the same install and delivery methods as the
     * application form presenter.
     */
    interface PreDeal : Pre {

        // 初始化  、配送方式
        fun getDeliveryText(): String

        fun getInstallMethodText(): String

        fun getInstallTimeText(): String

        fun initInstallBlock(data: InstallInfo?, returnType: Int)

        /**
         * deliveryType defaults to "2", the same as in the application form contract.
         */
        fun queryInstallCapacity(
                deliveryType: String = "2",
                orderId: String,
                shippingGroupId: String,
                commerceItemId: String,
                startDate: String,
                townCode: String,
                installMethod: String
        )

        fun queryDeliveryAbility(orderId: String, shippingGroupId: String, commerceItemId: String, townCode: String)

        fun onMethodSelectorClicked()

        /**
         * Empty default body, so deal presenters ignore return-reason clicks unless they override
         * this.
         */
        override fun onReturnReasonClicked() {

        }

        /**
         * Empty default body, so block is never called unless a deal presenter overrides this.
         */
        override fun onReturnCouponReasonClicked(couponReasons: List<ViewReason>, delay: Int, noReason: Boolean, block: (String, String) -> Unit) {

        }

        fun onNotInstallReasonClicked()

        /**
         * townCode is nullable here, unlike in onDeliverySelectorClicked.
         */
        fun onTimeSelectorClicked(
                orderId: String, shippingGroupId: String, commerceItemId: String, townCode: String?)

        fun onDeliverySelectorClicked(orderId: String, shippingGroupId: String,
                                      commerceItemId: String, townCode: String)


        /**
         * 提交送货单
         * @param isNeedParam，boolean :  true获取送货数据并刷新页面
         */
        fun submitDelivery(isNeedParam: Boolean, result: (Boolean, ReturnRequestAgentDtoRequest.ReturnDeliveryAbility?) -> Unit)


        /**
         * 提交安装
         * @param isNeedParam，boolean :  true获取安装数据并刷新页面
         * @param townCode：  区域编码
         */

        fun submitInstall(isNeedParam: Boolean, townCode: String, result: (Boolean, ReturnRequestAgentDtoRequest.ReturnInstallAbility?) -> Unit)
    }

    /**
     * Declares no members beyond Pre, the same as PreCancel.
     */
    interface PreReject : Pre {

    }
}
