/*
 * Collects a return application form's choices as mutable presenter state and drives the view
 * through dialogs, then builds the delivery and install parts of the upload request. Init calls
 * seed the state: return reason, install block from InstallInfo, and the after-service tip. Click
 * handlers open selection dialogs or query capacity through one shared model, and the dialog
 * callbacks store the picked date, slot and method in fields. A pickup time must be chosen before
 * an install time, and picking a new pickup time either mirrors it into the install time
 * (operateFlag "5") or clears any earlier install choice. submitDelivery and submitInstall then
 * check the view's texts and report the built request objects through their callbacks.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.bean.response.InstallCapacityResponse
import cn.cyroza.staff.buss.returns.bean.response.Slot
import cn.cyroza.staff.buss.returns.model.ReturnApplyFormModel
import com.cyroza.mobile.frame.mvp.BasePresenter

class ApplyFormPresenter :
    BasePresenter<ApplyFormContract.View>(), ApplyFormContract.Pre {
    /**
     * The model is created lazily on first access and held in the companion, so every presenter
     * instance shares the same ReturnApplyFormModel.
     */
    companion object {
        private val returnModelLazy by lazy { ReturnApplyFormModel() }
        val returnApplyFormModel: ReturnApplyFormModel
            get() = returnModelLazy
    }

    /**
     * 选择的退货原因
     */
    var returnReasonCode: String = ""

    /**
     * 当前选择的安装方式
     */
    var installMethod: SupportInstallMethod? = null
    /**
     * The value 2 marks "do not install" (as the comment in submitInstall says). Many branches
     * below compare against it instead of reading operateFlag.
     */
    var installMethodCode: Int? = null

    /**
     * 上门取件时间
     */
    var selectedDate: String = ""
    /**
     * Set only together with the pickup time text. submitDelivery dereferences it with !!, so the
     * text and this slot must stay in step.
     */
    var deliverySlot: Slot? = null

    /**
     * 安装时间/ 不安装拆机原因-不安装拆机原因
     */
    var installDate: String = ""
    /**
     * Stays null when only a day was chosen (flags "3"/"4") or when the pickup time is mirrored
     * (flag "5"). submitInstall then sends no slot fields.
     */
    var installSlot: Slot? = null
    /**
     * saleCompanyCode and installSite are copied from the chosen date option in
     * queryInstallCapacity and reset by clearInstallSelection.
     */
    var saleCompanyCode: String = ""
    var installSite: String = ""
    var notInstallReason: String = ""

    override fun initReturnReason(reasonCode: String) {
        this.returnReasonCode = reasonCode
    }

    /**
     * The install block is hidden for returnType 0, for missing data, or when supportInstallFlag
     * equals 0. A null flag does not hide it.
     */
    override fun initInstallBlock(data: InstallInfo?, returnType: Int) {
        if (returnType == 0) { // 退货无安装
            view.hideInstallView()
            return
        } else if (data == null || data.supportInstallFlag?.equals(0) == true) { // 无安装数据或不支持安装
            view.hideInstallView()
            return
        }
        view.showInstallView()
        // Method 2 shows the reason view. The reason is the preset name, otherwise the first entry
        // of the reason list, otherwise "" when the list is null or empty.
        if (data.installMethod == 2) {
            installMethodCode = data.installMethod
            notInstallReason = data.donotInstallReasonName
                ?: data.donotInstallReasonList?.firstOrNull().let { it.orEmpty() }
            view.showNotInstallViewForReason(notInstallReason, true)
        } else {
            // Only a method flagged isSelect "Y" is preselected. With none, installMethod stays
            // null and the block is shown without a method.
            data.supportInstallMethodList?.firstOrNull { it.isSelect.equals("Y") }?.let {
                installMethod = it
                installMethodCode = it.installMethodCode
                // Flags "1", "3" and "4" show a "请选择" placeholder with true, meaning the user must
                // pick a time. "2" and "5" show no placeholder with false. Any other flag leaves
                // the view unchanged.
                when (it.operateFlag) {
                    "1" -> view.showInstallViewForTime(it.installMethodName!!, "请选择", true)
                    "2" -> view.showInstallViewForTime(it.installMethodName!!, "", false)
                    "3", "4" -> view.showInstallViewForTime(it.installMethodName!!, "请选择", true)
                    "5" -> view.showInstallViewForTime(it.installMethodName!!, "", false)
                    else -> null
                }
            }
        }
    }

    /**
     * 获取上门取件能力数据
     */
    override fun queryDeliveryAbility(
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        townCode: String
    ) {
        // Every observer callback below hides this dialog, but only while the view is still
        // attached.
        view.showLoadingDialog()
        // Pickup capacity is requested with deliveryType 0 and quantity 1.
        returnApplyFormModel.queryCapacity(
            orderId = orderId,
            shippingGroupId = shippingGroupId,
            commerceItemId = commerceItemId,
            deliveryType = 0,
            townCode = townCode,
            quantity = 1,
            observer = object : ApiObserver<InstallCapacityResponse>() {
                override fun onSuccess(response: InstallCapacityResponse?) {
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                        // Each time option becomes a SelectTimeBean whose slots are converted
                        // field by field. A null slots list gives an empty slot list.
                        val list: ArrayList<SelectTimeBean> = arrayListOf()
                        response?.timeOptions?.let { timeOptions ->
                            for (optionsBean in timeOptions) {
                                val slotsBeanList: ArrayList<SelectSlotsBean> =
                                    arrayListOf()
                                optionsBean.slots?.let {
                                    for (slotsBean in it) {
                                        slotsBeanList.add(
                                            SelectSlotsBean(
                                                slotsBean.label,
                                                slotsBean.code,
                                                slotsBean.selected,
                                                slotsBean.available
                                            )
                                        )
                                    }
                                }
                                list.add(
                                    SelectTimeBean(
                                        slotsBeanList,
                                        optionsBean.date,
                                        optionsBean.selected,
                                        optionsBean.dateStr
                                    )
                                )
                            }
                            if (list.isNotEmpty()) {
                                // Mode 0 is the pickup dialog. The callback only gets the beans,
                                // so it finds the original Slot by date, then by code, to keep its
                                // startTime/endTime for submitDelivery.
                                view.showTimeSelectDialog(list, 0) { selectTime, item ->
                                    timeOptions.firstOrNull {
                                        it.date.equals(
                                            selectTime.date
                                        )
                                    }?.slots?.firstOrNull {
                                        it.code.equals(
                                            item.code
                                        )
                                    }?.let {
                                        // The shown text is the date label followed by the slot
                                        // label. Nothing is stored if no matching slot is found.
                                        view.setDeliveryTime(selectTime.dateStr + item.label)
                                        selectedDate = selectTime.date
                                        deliverySlot = it
                                        // When not installing, the install field shows the
                                        // not-install reason, so a new pickup time must not touch
                                        // it.
                                        if (installMethodCode == 2) {
                                            return@showTimeSelectDialog
                                        }
                                        // Flag "5" installs at pickup time, so the pickup text and
                                        // date are copied. For other flags, a changed pickup time
                                        // makes any chosen install time invalid, because the
                                        // install query starts from selectedDate. The text and the
                                        // fields are cleared together.
                                        when (installMethod?.operateFlag) {
                                            "5" -> {
                                                view.setInstallTime(view.getDeliveryText())
                                                installDate = selectedDate
                                            }
                                            else -> {
                                                if (view.getInstallTimeText().isNotEmpty()) {
                                                    view.setInstallTime("")
                                                    clearInstallSelection()
                                                }
                                            }
                                        }
                                    }
                                }

                            } else {
                                // Shown only when timeOptions is an empty list. A null timeOptions
                                // closes the loading dialog and shows nothing.
                                view.showToast("没有运能信息")
                            }
                        }
                    }
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: InstallCapacityResponse?
                ) {
                    super.onError(errorCode, errorMsg, response)
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }

                override fun onNetError() {
                    super.onNetError()
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }
            })
    }

    /**
     * Resets only the stored install fields. Callers clear the install time text themselves when
     * needed.
     */
    private fun clearInstallSelection() {
        installSite = ""
        saleCompanyCode = ""
        installDate = ""
        installSlot = null
    }

    /**
     * 获取安装能力数据
     */
    override fun queryInstallCapacity(
        deliveryType: String,
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        startDate: String,
        townCode: String,
        installMethod: String
    ) {
        view.showLoadingDialog()
        // Arguments are passed by position, so their order must match queryCapacity's parameter
        // order. The quantity is fixed at 1.
        returnApplyFormModel.queryCapacity(
            deliveryType,
            orderId,
            shippingGroupId,
            commerceItemId,
            startDate,
            1,
            townCode,
            installMethod,
            observer = object : ApiObserver<InstallCapacityResponse>() {
                override fun onSuccess(response: InstallCapacityResponse?) {
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                        val list: ArrayList<SelectTimeBean> = arrayListOf()
                        response?.timeOptions?.let { timeOptions ->
                            for (optionsBean in timeOptions) {
                                val slotsBeanList: ArrayList<SelectSlotsBean> =
                                    arrayListOf()
                                optionsBean.slots?.let {
                                    for (slotsBean in it) {
                                        slotsBeanList.add(
                                            SelectSlotsBean(
                                                slotsBean.label,
                                                slotsBean.code,
                                                slotsBean.selected,
                                                slotsBean.available
                                            )
                                        )
                                    }
                                }
                                list.add(
                                    SelectTimeBean(
                                        slotsBeanList,
                                        optionsBean.date,
                                        optionsBean.selected,
                                        optionsBean.dateStr
                                    )
                                )
                            }
                            if (list.isNotEmpty()) {
                                // Mode 1 is the install dialog. It uses the same conversion and
                                // lookup as the pickup query.
                                view.showTimeSelectDialog(list, 1) { selectTime, item ->
                                    timeOptions.firstOrNull {
                                        it.date.equals(
                                            selectTime.date
                                        )
                                    }?.apply {
                                        // These two fields are taken from the matching date option
                                        // before the slot lookup. They change even if no slot with
                                        // the picked code is found.
                                        this@ApplyFormPresenter.saleCompanyCode = this.saleCompanyCode!!
                                        this@ApplyFormPresenter.installSite = this.installSite!!
                                        slots?.firstOrNull {
                                            it.code.equals(
                                                item.code
                                            )
                                        }?.let {
                                            view.setInstallTime(selectTime.dateStr + item.label)
                                            installDate = selectTime.date
                                            installSlot = it
                                        }
                                    }
                                }
                            } else {
                                // As in the pickup query, this appears only for an empty
                                // timeOptions list, not a null one.
                                view.showToast("没有安装能信息")
                            }
                        }
                    }
                }

                override fun onError(
                    errorCode: String?,
                    errorMsg: String?,
                    response: InstallCapacityResponse?
                ) {
                    super.onError(errorCode, errorMsg, response)
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }

                override fun onNetError() {
                    super.onNetError()
                    if (isViewAttached) {
                        view.hideLoadingDialog()
                    }
                }
            })
    }

    /**
     * A non-empty tip is written to the view first. Visibility then depends on the view's current
     * text, so a tip set by an earlier call still counts. returnType 0 always hides the block.
     */
    override fun initAfterServiceBlock(serviceTip: String, returnType: Int) {
        if (serviceTip.isNotEmpty()) {
            view.setAfterService(serviceTip)
        }
        if (returnType == 0) {
            view.hideAfterService()
        } else {
            if (view.getAfterService().isNotEmpty()) {
                view.showAfterService()
            } else {
                view.hideAfterService()
            }
        }
    }

    /**
     * 选择退货原因
     */
    override fun onReturnReasonClicked() {
        // The dialog opens with the current code preselected. The chosen item's code and desc must
        // be non-null.
        view.showReturnReasonDialog(returnReasonCode) {
            returnReasonCode = it.code!!
            view.setReturnReason(it.desc!!)
        }
    }

    /**
     * 选择上门取件运能
     */
    override fun onDeliverySelectorClicked(
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        townCode: String
    ) {
        queryDeliveryAbility(orderId, shippingGroupId, commerceItemId, townCode)
    }

    /**
     * 选择安装方式
     */
    override fun onMethodSelectorClicked() {
        // Switching method clears the reason and all install fields, so nothing chosen under the
        // old method reaches submitInstall.
        view.showInstallMethodDialog(installMethodCode) {
            installMethod = it
            installMethodCode = it.installMethodCode
            notInstallReason = ""
            clearInstallSelection()
            if (installMethodCode == 2) {
                view.showNotInstallViewForReason("", true)
            } else {
                when (it.operateFlag) {
                    "1" -> {
                        view.showInstallViewForTime(it.installMethodName!!, "请选择", true)
                    }
                    "2" -> {
                        view.showInstallViewForTime(it.installMethodName!!, "", false)
                    }
                    "3", "4" -> {
                        view.showInstallViewForTime(it.installMethodName!!, "请选择", true)
                    }
                    "5" -> {
                        view.showInstallViewForTime(it.installMethodName!!, "", false)
                        // Flag "5" reuses an existing pickup time at once. Without one, the
                        // install time fills in later when a pickup time is picked.
                        if (view.getDeliveryText().isNotEmpty()) {
                            view.setInstallTime(view.getDeliveryText())
                            installDate = selectedDate
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择安装时间
     */
    override fun onTimeSelectorClicked(
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        townCode: String?
    ) {
        // With method 2, the time field holds the not-install reason, so a click opens the reason
        // picker instead.
        if (installMethodCode == 2) {
            this.onNotInstallReasonClicked()
        } else {
            // The install time depends on the pickup date (startDate, or the base day for the day
            // picker), so it cannot be chosen first.
            if (view.getDeliveryText().isNullOrEmpty()) {
                fun showToast(msg: String) {
                    view.showToast(msg)
                }

                showToast("请选择上门取件时间")
                return
            }
            // Only flags "1", "3" and "4" open a picker. "2", "5" and a null installMethod do
            // nothing here. Flag "1" requires a non-null townCode.
            installMethod?.let { selectModel ->
                when (selectModel.operateFlag) {
                    "1" ->
                        queryInstallCapacity(
                            orderId = orderId,
                            shippingGroupId = shippingGroupId,
                            commerceItemId = commerceItemId,
                            startDate = selectedDate,
                            townCode = townCode!!,
                            installMethod = installMethodCode.toString()
                        )
                    "3", "4" -> {
                        try {
                            // limitTime is a day count passed to the day dialog. For example, "7"
                            // gives 7 and null gives 0. A non-numeric value is caught below, and
                            // then no dialog opens.
                            var day = 0
                            if (selectModel.limitTime != null) {
                                day = Integer.parseInt(selectModel.limitTime!!)
                            }
                            // The day dialog gets the pickup date, parsed and turned back into a
                            // string, as its base.
                            val date = SelectDayUtils.timeStrParseToDate(selectedDate)
                            view.showDaySelectDialog(date.toString(), day) { timeStr ->
                                view.setInstallTime(timeStr)
                                installDate = timeStr
                                // A day-only choice has no slot, so any slot from an earlier
                                // capacity pick is dropped.
                                installSlot = null
                            }
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择不安装拆机原因
     */
    override fun onNotInstallReasonClicked() {
        // The reason is shown in the install time field, which submitInstall checks as the reason
        // text.
        view.showNoInstallReasonDialog(notInstallReason) {
            notInstallReason = it
            view.setInstallTime(it)
        }
    }

    /**
     * 处理提交数据
     */
    override fun submitDelivery(
        isNeedParam: Boolean,
        result: (Boolean, UploadReturnApplyFormRequest.ReturnDeliveryAbility?) -> Unit
    ) {
        // When isNeedParam is false, result is never invoked, so callers must not wait for it in
        // that case.
        if (isNeedParam) {
            if (view.getDeliveryText().isEmpty()) {
                view.showToast("请选择上门取件时间")
                result(false, null)
                return
            }
            val deliveryAbility = UploadReturnApplyFormRequest.ReturnDeliveryAbility()
            // Start and end are built from the pickup date plus the slot's time, in the shape
            // "yyyy-MM-dd HH:mm" (for example the date followed by " 09:00"). selectedDate
            // therefore has to be in yyyy-MM-dd form.
            deliveryAbility.slot = deliverySlot!!.code
            deliveryAbility.startTime =
                SelectDayUtils.timeStrParseToDate("$selectedDate ${deliverySlot!!.startTime}", "yyyy-MM-dd HH:mm")
            deliveryAbility.endTime =
                SelectDayUtils.timeStrParseToDate("$selectedDate ${deliverySlot!!.endTime}", "yyyy-MM-dd HH:mm")
            result(true, deliveryAbility)
        }
    }

    /**
     * Like submitDelivery, this checks the view's texts, reports failure with a toast and
     * result(false, null), and skips result entirely when isNeedParam is false.
     */
    override fun submitInstall(
        isNeedParam: Boolean,
        townCode: String,
        result: (Boolean, UploadReturnApplyFormRequest.ReturnInstallAbility?) -> Unit
    ) {
        if (isNeedParam) {
            if (view.getInstallMethodText().isEmpty()) {
                view.showToast("请选择安装方式")
                result(false, null)
                return
            }
            val needParam = installMethodCode != 2 // 安装方式 2 为不安装
            // An empty install time is rejected only for flags "1", "4" and "5". Flag "5" asks for
            // a pickup time because its install time is copied from it. Flags "2" and "3" pass
            // with an empty time.
            if (needParam && view.getInstallTimeText().isEmpty()) {
                when (installMethod?.operateFlag) {
                    "1" -> {
                        view.showToast("请选择安装时间")
                        result(false, null)
                        return
                    }
                    "4" -> {
                        view.showToast("请选择安装时间")
                        result(false, null)
                        return
                    }

                    "5" -> {
                        view.showToast("请选择上门取件时间")
                        result(false, null)
                        return
                    }
                }
            } else {
                // This branch is reached either when not installing or when a time is already set.
                // Only the not-installing case with no reason text fails here.
                if (view.getInstallTimeText().isEmpty()) {
                    view.showToast("请选择不安装原因")
                    result(false, null)
                    return
                }
            }
            val installAbility = UploadReturnApplyFormRequest.ReturnInstallAbility()
            installAbility.installMethod = installMethodCode.toString()
            // Installing sends place, area, company and date. Not installing sends only the
            // reason.
            if (needParam) {
                installAbility.installSite = installSite
                installAbility.installAreaCode = townCode
                installAbility.saleCompanyCode = saleCompanyCode
                installAbility.installDate = SelectDayUtils.timeStrParseToDate(installDate)
                // Slot fields exist only after a capacity pick (flag "1"). Day-only and mirrored
                // choices send only the date.
                installSlot?.let {
                    installAbility.slotCode = it.code
                    installAbility.installStartTime = it.startTime
                    installAbility.installEndTime = it.endTime
                }
            } else {
                installAbility.donotInstallReasonName = notInstallReason
            }
            result(true, installAbility)
        }
    }

}
