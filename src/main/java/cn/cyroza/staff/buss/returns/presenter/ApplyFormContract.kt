/*
 * Defines the contract between the return application form view and its presenter. Presenter init
 * methods decide which blocks are shown and push texts into them: return method, pickup address,
 * install, delivery, customer check and after-service ticket. The view owns the dialogs and passes
 * each user choice back through a callback lambda. Query methods fetch install capacity and
 * delivery ability. The two submit methods report a success flag and a nullable ability object
 * from UploadReturnApplyFormRequest.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.mvp.ReturnContract
import java.util.ArrayList

/**
 * 进件页的presenter和view
 */
interface ApplyFormContract {

    /**
     * Getters such as getAfterService and getDeliveryText let the presenter read the user's
     * current input back out of the view.
     */
    interface View : ReturnContract.ReView {

        // 显示退货方式
        fun showReturnMethodView()

        // 隐藏退货方式
        fun hideReturnMethodView()

        // 显示取件地址
        fun showNewShippingAddressView()

        // 隐藏取件地址
        fun hideNewShippingAddressView()

        // 显示退货原因
        fun setReturnReason(text: String)

        // 显示安装
        fun showInstallView()

        // 隐藏安装
        fun hideInstallView()

        // 显示送货时间
        fun setDeliveryTime(text: String)

        // 显示送货
        fun showDeliveryView()

        // 隐藏送货
        fun hideDeliveryView()

        // 显示安装时间
        fun setInstallTime(text: String)

        // 显示客户真实性
        fun showCustomerView()

        // 隐藏客户真实性
        fun hideCustomerView()

        // 显示售后工单
        fun showAfterService()

        // 隐藏售后工单
        fun hideAfterService()

        // 获取售后工单
        fun getAfterService(): String

        // 设置售后工单
        fun setAfterService(text: String)

        fun getInstallMethodText(): String

        fun showInstallMethod(methodName: String)

        /**
         * timeClickable tells the view whether the install time field accepts taps; methodName and
         * hint are passed in as display texts.
         */
        fun showInstallViewForTime(methodName: String, hint: String, timeClickable: Boolean)

        fun showNotInstallViewForReason(reason: String, reasonClickable: Boolean)

        /**
         * The view calls selector with the reason string the user picks.
         */
        fun showNoInstallReasonDialog(reason: String, selector: (String) -> Unit)

        /**
         * Unlike the detail page contract, this dialog returns a Reason bean, not a ViewReason.
         */
        fun showReturnReasonDialog(reasonCode: String, selector: (Reason) -> Unit)

        /**
         * methodCode is nullable, so the dialog can be opened without a code; the pick comes back
         * as a SupportInstallMethod.
         */
        fun showInstallMethodDialog(methodCode: Int?, selector: (SupportInstallMethod) -> Unit)

        /**
         * flag defaults to 1 when omitted, and the chosen day comes back to selector as a string.
         */
        fun showDaySelectDialog(startDate: String, effective: Int, flag: Int = 1, selector: (String) -> Unit)

        /**
         * action receives both the chosen day and the chosen slot within that day, taken from
         * timeList.
         */
        fun showTimeSelectDialog(timeList: ArrayList<SelectTimeBean>, flag: Int, action: (day: SelectTimeBean, timeSlot: SelectSlotsBean) -> Unit)

        fun getDeliveryText(): String

        fun getNotInstallReasonText(): String

        fun getInstallTimeText(): String

    }

    /**
     * The presenter is bound to this contract's View through RePre.
     */
    interface Pre : ReturnContract.RePre<View> {

        // 是否需要展示售后工单
        fun initAfterServiceBlock(serviceTip: String, returnType: Int)

        fun initReturnReason(reasonCode: String)

        fun initInstallBlock(data: InstallInfo?, returnType: Int)

        /**
         * deliveryType defaults to the string "2", so callers pass it only when they need another
         * type; every other argument is a required string.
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

        fun onReturnReasonClicked()

        fun onNotInstallReasonClicked()

        /**
         * townCode is nullable here, while onDeliverySelectorClicked and both query methods
         * require it.
         */
        fun onTimeSelectorClicked(
                orderId: String, shippingGroupId: String, commerceItemId: String, townCode: String?)

        fun onDeliverySelectorClicked(orderId: String, shippingGroupId: String,
                                      commerceItemId: String, townCode: String)


        /**
         * 提交送货单
         * @param isNeedParam，boolean :  true获取送货数据并刷新页面
         */
        fun submitDelivery(isNeedParam: Boolean, result: (Boolean, UploadReturnApplyFormRequest.ReturnDeliveryAbility?) -> Unit)


        /**
         * 提交安装
         * @param isNeedParam，boolean :  true获取安装数据并刷新页面
         * @param townCode：  区域编码
         */

        fun submitInstall(isNeedParam: Boolean, townCode: String, result: (Boolean, UploadReturnApplyFormRequest.ReturnInstallAbility?) -> Unit)

    }

}
