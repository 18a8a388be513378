/*
 * Keeps the pickup-time and installation choices for a return application, drives the view to show
 * them, and turns them into request parts at submit time. initInstallBlock seeds the install state
 * from server data. The delivery and install capacity queries fill time dialogs and store the
 * picked date and slot. The method and time selectors then update the same private fields, and
 * submitDelivery and submitInstall check those fields and pack them. A pickup time must be chosen
 * before an install time, because install queries and the day picker start from the pickup date.
 */
package cn.cyroza.staff.buss.returns.presenter

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.returns.bean.InstallInfo
import cn.cyroza.staff.buss.returns.bean.SupportInstallMethod
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.response.InstallCapacityResponse
import cn.cyroza.staff.buss.returns.bean.response.Slot
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import cn.cyroza.staff.buss.returns.model.ReturnApplyFormModel
import com.cyroza.mobile.frame.mvp.BasePresenter

/**
 * 退货申请中上门取件与安装信息的处理类
 *
 */
 class DealPresenter : BasePresenter<RAEDetailContract.View>(), RAEDetailContract.PreDeal {

    /**
     * Raw date of the chosen pickup time option. It is the start date for install queries and the
     * day picker, and the date prefix for the pickup start and end times at submit.
     */
    private var deliveryDate = ""
    private var installDate = ""
    private var deliveryText = ""
    private var saleCompanyCode = ""
    private var installSite = ""
    private var donotInstallReason = ""
    private var installMethodText = ""
    private var installTimeText = ""
    /**
     * A value of 2 means "not installing" everywhere in this class. Null (no method yet) takes the
     * installing branches.
     */
    private var installMethodCode: Int? = null

    /**
     * The chosen method; its operateFlag decides which install time inputs apply and which are
     * required.
     */
    private var installMethod: SupportInstallMethod? = null
    /**
     * Set only by the install capacity dialog. The day picker clears it, so a day-only choice
     * carries no slot.
     */
    private var installSlot: Slot? = null
    /**
     * Raw response slot, kept for its code and start and end times. It is set together with
     * deliveryText and deliveryDate.
     */
    private var deliverySlot: Slot? = null



    companion object{
        /**
         * A single model created on first use and shared by every DealPresenter instance.
         */
        val returnApplyFormModel by lazy { ReturnApplyFormModel() }
    }


    /**
     * 退券原因点击事件
     *
     * @param couponReasons 退券原因
     * @param returnType 申请退货类型
     * @param isCustomer 是否是客服退货
     * @param block 回调
     *
     */
    override fun onReturnCouponReasonClicked(
        couponReasons: List<ViewReason>,
        returnType: Int,
        isCustomer: Boolean,
        block: (String,String) -> Unit
    ){
        // Passes straight to the inherited implementation and adds nothing.
        super.onReturnCouponReasonClicked(couponReasons, returnType, isCustomer, block)
    }


    /**
     * 退货原因点击事件
     *
     */
    override fun onReturnReasonClicked() {
        // Passes straight to the inherited implementation and adds nothing.
        super.onReturnReasonClicked()
    }



    /**
     * 初始化安装相关信息
     *
     */
    override fun initInstallBlock(data: InstallInfo?, returnType:Int) {
        // Return type 1 has no install section at all, so any install data is ignored.
        if(returnType == 1){
            view.hideInstallView()
            return
        }
        // A null supportInstallFlag counts as supported; only an explicit 0, or missing data,
        // hides the section.
        if (data != null && (data.supportInstallFlag == null || data.supportInstallFlag != 0)) {

            view.showInstallView()

            // Install method 2 from the server means the item is already set to "not install".
            if (data.installMethod != null && data.installMethod == 2) {
                // 不安装
                installMethodCode = data.installMethod
                installMethodText = "不安装"
                donotInstallReason = when (data.donotInstallReasonName) {
                    // Uses the server's reason name if present, otherwise the first listed reason,
                    // otherwise an empty string.
                    null -> { data.donotInstallReasonList?.firstOrNull() ?: "" }
                    else -> data.donotInstallReasonName!!
                }
                view.showNotInstallViewForReason(donotInstallReason, true)
            } else {
                // 安装
                val installMethodInfo = data.supportInstallMethodList?.firstOrNull { it.isSelect == "Y" }
                // If no method is marked "Y", the section stays visible with no method text.
                // submitInstall then stops with the "choose install method" toast.
                val methodInfo = installMethodInfo?: return

                installMethod = methodInfo
                installMethodCode = methodInfo.installMethodCode

                // Flags "1", "3" and "4" show the "请选择" placeholder with the time input enabled;
                // "2" and "5" show it blank and disabled. Any other flag leaves installMethodText
                // empty. A null method name throws here.
                when (methodInfo.operateFlag) {
                    "1" -> { // 必选上门取件时间和安装时间
                        view.showInstallViewForTime(methodInfo.installMethodName!!, "请选择", true)
                        installMethodText = methodInfo.installMethodName!!
                    }
                    "2" -> {
                        view.showInstallViewForTime(methodInfo.installMethodName!!, "", false)
                        installMethodText = methodInfo.installMethodName!!
                    }

                    "3" -> { // 上门取件时间必选,安装时间可选
                        view.showInstallViewForTime(methodInfo.installMethodName!!, "请选择", true)
                        installMethodText = methodInfo.installMethodName!!
                    }
                    "4" -> { // 上门取件时间只读,安装时间必选
                        view.showInstallViewForTime(methodInfo.installMethodName!!, "请选择", true)
                        installMethodText = methodInfo.installMethodName!!
                    }
                    "5" -> { // 上门时间只读。安装时间不用选
                        view.showInstallViewForTime(methodInfo.installMethodName!!, "", false)
                        installMethodText = methodInfo.installMethodName!!
                    }
                }
            }
        } else {
            view.hideInstallView()
        }
    }

    /**
     * 查询运能
     */
    override fun queryDeliveryAbility(orderId:String, shippingGroupId:String, commerceItemId:String, townCode: String) {
        // Every callback of this request hides the dialog again, but only while the view is still
        // attached.
        view.showLoadingDialog()
        // Pickup capacity uses deliveryType 0 and a quantity of 1.
        DealPresenter.returnApplyFormModel.queryCapacity(orderId = orderId, shippingGroupId = shippingGroupId, commerceItemId = commerceItemId, deliveryType = 0, townCode = townCode, quantity = 1, observer = object : ApiObserver<InstallCapacityResponse>(){
            override fun onSuccess(response: InstallCapacityResponse?) {
                if (isViewAttached){
                    view.hideLoadingDialog()
                    val timeList = ArrayList<SelectTimeBean>()
                    // A null timeOptions list shows neither the dialog nor the "no capacity"
                    // toast.
                    response?.timeOptions?.let {

                        for (timeOption in it){

                            // Copies each response slot into a picker bean, keeping its label,
                            // code, selected and available flags.
                            val slotsList = ArrayList<SelectSlotsBean>()
                            timeOption.slots?.forEach { timeSlot ->
                                slotsList.add(SelectSlotsBean(timeSlot.label, timeSlot.code, timeSlot.selected, timeSlot.available))
                            }

                            timeList.add(SelectTimeBean(slotsList, timeOption.date, timeOption.selected,timeOption.dateStr))
                        }

                        if (timeList.isNotEmpty()){
                            // Mode 0 here and mode 1 in queryInstallCapacity share one dialog for
                            // pickup and install times.
                            view.showTimeSelectDialog(timeList, 0, object : Function2<SelectTimeBean, SelectSlotsBean, Unit> {
                                override fun invoke(time: SelectTimeBean, slot: SelectSlotsBean) {
                                    // The picked beans are matched back to the raw response by
                                    // date, then by slot code, to recover the Slot with its start
                                    // and end times. If either lookup fails, the pick is dropped
                                    // silently.
                                    it.find {
                                        it.date == time.date
                                    }?.let {
                                            it.slots?.find {
                                                it.code == slot.code
                                            }?.let {
                                                // 选择完成
                                                val deliveryTimeDis = "${time.dateStr}${slot.label}"
                                                view.setDeliveryTime(deliveryTimeDis)

                                                deliveryText = deliveryTimeDis
                                                deliveryDate = time.date
                                                deliverySlot = it

                                                // 判断上门取件与安装时间是否需要联动
                                                if (installMethodCode != 2){
                                                    if(installMethod?.operateFlag == "5"){
                                                        view.setInstallTime(deliveryText)
                                                        installDate = deliveryDate
                                                        installTimeText = deliveryText
                                                    }else{
                                                        // In this branch getInstallTimeText returns
                                                        // installTimeText, so only an existing install pick
                                                        // is cleared.
                                                        if (getInstallTimeText().isNotEmpty()){
                                                            view.setInstallTime("")
                                                            resetSelections()
                                                        }
                                                    }

                                                }
                                            }
                                    }
                                }
                            })
                        }else{
                            view.showToast("没有运能信息")
                        }
                    }

                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: InstallCapacityResponse?) {
                // Base handling runs first, then the loading dialog is closed.
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                // Base handling runs first, then the loading dialog is closed.
                super.onFailure(throwable)
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }

            override fun onNetError() {
                // Base handling runs first, then the loading dialog is closed.
                super.onNetError()
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }
        })
    }


    /**
     * Clears only what the install capacity and day pickers produced. The method, its text and the
     * not-install reason are left as they are.
     */
    private fun resetSelections(){
        installSite = ""
        saleCompanyCode = ""
        installDate = ""
        installSlot = null
        installTimeText = ""
    }
    /**
     * 请求安装能力
     *
     */
    override fun queryInstallCapacity(
        deliveryType: String,
        orderId:String,
        shippingGroupId:String,
        commerceItemId:String,
        startDate:String,
        townCode: String,
        installMethod:String
    ) {
        // Every callback of this request hides the dialog again, but only while the view is still
        // attached.
        view.showLoadingDialog()
        DealPresenter.returnApplyFormModel.queryCapacity(deliveryType, orderId, shippingGroupId, commerceItemId, startDate, 1, townCode, installMethod, observer = object : ApiObserver<InstallCapacityResponse>(){
            override fun onSuccess(response: InstallCapacityResponse?) {
                if (isViewAttached){
                    view.hideLoadingDialog()
                    val timeList = ArrayList<SelectTimeBean>()
                    // A null timeOptions list shows neither the dialog nor the "no install
                    // capacity" toast.
                    response?.timeOptions?.let {

                        for (timeOption in it){
                            val slotsList = ArrayList<SelectSlotsBean>()
                            timeOption.slots?.forEach { timeSlot ->
                                slotsList.add(SelectSlotsBean(timeSlot.label, timeSlot.code, timeSlot.selected, timeSlot.available))
                            }

                            timeList.add(SelectTimeBean(slotsList, timeOption.date, timeOption.selected, timeOption.dateStr))
                        }

                        if (timeList.isNotEmpty()){
                            // Mode 1 marks this as the install time dialog.
                            view.showTimeSelectDialog(timeList, 1, object : Function2<SelectTimeBean, SelectSlotsBean, Unit> {
                                override fun invoke(time: SelectTimeBean, slot: SelectSlotsBean) {
                                    it.find {
                                        it.date == time.date
                                    }?.let {
                                        // Both values are read from the date-level option before
                                        // the slot is matched, so they are kept even when no slot
                                        // matches. A missing value throws.
                                        saleCompanyCode = it.saleCompanyCode!!
                                        installSite = it.installSite!!
                                        it.slots?.find {
                                            it.code == slot.code
                                        }?.let {
                                            // 选择完成
                                            val installTimeDis = "${time.dateStr}${slot.label}"
                                            view.setInstallTime(installTimeDis)
                                            installTimeText = installTimeDis
                                            installDate = time.date
                                            // Storing the raw slot lets submitInstall send its
                                            // code and start and end times.
                                            installSlot = it

                                        }
                                    }

                                }
                            })
                        }else{
                            // Shown when the response has time options but none of them could be
                            // built into beans.
                            view.showToast("没有安装能信息")
                        }
                    }

                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: InstallCapacityResponse?) {
                super.onError(errorCode, errorMsg, response)
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }

            override fun onNetError() {
                super.onNetError()
                if (isViewAttached){
                    view.hideLoadingDialog()
                }
            }
        })

    }





    /**
     * 运能选择回调
     *
     * @param orderId 订单号
     * @param shippingGroupId 配送组号
     * @param commerceItemId 订单行ID
     * @param townCode 用户所在乡镇街道code
     */
    override fun onDeliverySelectorClicked(
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        townCode: String
    ) {
        // Each click queries again; no earlier capacity result is reused.
        queryDeliveryAbility(orderId, shippingGroupId, commerceItemId, townCode)

    }

    /**
     * 安装方式选择点击回调
     *
     */
    override fun onMethodSelectorClicked() {
        // The current code is passed so the dialog can show the present choice.
        view.showInstallMethodDialog(installMethodCode, object : Function1<SupportInstallMethod, Unit>{
            override fun invoke(method: SupportInstallMethod) {
                this@DealPresenter.installMethod = method
                this@DealPresenter.installMethodCode = method.installMethodCode
                this@DealPresenter.installMethodText = method.installMethodName!!

                // Changing the method drops the old reason and install picks, so nothing chosen
                // under the old method is submitted.
                donotInstallReason = ""
                resetSelections()

                // Unlike initInstallBlock, the method text is set before the flag check, so an
                // unknown flag still counts as a chosen method at submit.
                if (method.installMethodCode != 2){
                    when (method.operateFlag) {
                        "1" -> { // 必选上门取件时间和安装时间
                            view.showInstallViewForTime(method.installMethodName, "请选择", true)
                        }
                        "2" -> {
                            view.showInstallViewForTime(
                                method.installMethodName,
                                "",
                                false
                            )


                        }

                        "3" -> { // 上门取件时间必选,安装时间可选
                            view.showInstallViewForTime(method.installMethodName, "请选择", true)
                        }
                        "4" -> { // 上门取件时间只读,安装时间必选
                            view.showInstallViewForTime(method.installMethodName, "请选择", true)
                        }
                        "5" -> { // 上门时间只读。安装时间不用选
                            view.showInstallViewForTime(method.installMethodName, "", false)
                            // Copies an existing pickup time at once. If no pickup time exists
                            // yet, queryDeliveryAbility copies it later when one is picked.
                            if (deliveryText.isNotEmpty()){
                                view.setInstallTime(deliveryText)
                                installDate = deliveryDate
                                installTimeText = deliveryText
                            }
                        }
                    }
                }else{
                    // A newly chosen "not install" method starts with an empty reason.
                    view.showNotInstallViewForReason("", true)
                }
            }
        })
    }

    /**
     * 安装时间选择回调
     *
     * @param orderId 订单号
     * @param shippingGroupId 配送组号
     * @param commerceItemId 订单行ID
     * @param townCode 用户所在乡镇街道code
     *
     */
    override fun onTimeSelectorClicked(
        orderId: String,
        shippingGroupId: String,
        commerceItemId: String,
        townCode: String?
    ) {
        // A null code also takes this branch, and with no method chosen the click does nothing
        // after the pickup check.
        if (installMethodCode != 2){
            // 安装

            if (deliveryText.isEmpty()) {
                view.showToast("请选择上门取件时间")
                return
            }
            installMethod?.let {
                when(it.operateFlag){
                    "1"->{// 查询安装运能
                        // A null townCode throws here. The method code is sent as its decimal
                        // string, so code 1 becomes "1".
                        queryInstallCapacity(
                            orderId = orderId,
                            shippingGroupId = shippingGroupId,
                            commerceItemId = commerceItemId,
                            startDate = deliveryDate,
                            townCode = townCode!!,
                            installMethod = installMethodCode.toString()
                        )
                    }

                    "3", "4" -> { // 选择安装日期
                        // A null limitTime gives 0 days of advance. A non-numeric one is caught
                        // and no picker opens.
                        try{
                            val advanceTime = it.limitTime?.toInt() ?: 0
                            // The picker starts from the pickup date, and the chosen day string is
                            // used as both the date and the display text. Flags "2" and "5" open
                            // nothing on click.
                            view.showDaySelectDialog(SelectDayUtils.timeStrParseToDate(deliveryDate).toString(), advanceTime) { day ->
                                installDate = day
                                // A day-only choice has no slot, so submitInstall sends no slot
                                // code or slot times.
                                installSlot = null
                                installTimeText = day
                                view.setInstallTime(day)
                            }
                        }catch (e: NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }

        }else{
            // 不安装
            onNotInstallReasonClicked()
        }
    }

    /**
     * 不安装原因点击
     */
    override fun onNotInstallReasonClicked() {
        // The current reason is passed so the dialog can show it as chosen.
        view.showNoInstallReasonDialog(donotInstallReason, object : Function1<String, Unit>{
            override fun invoke(reason: String) {
                this@DealPresenter.donotInstallReason = reason
                // The reason appears in the install time field, which is also what
                // getInstallTimeText returns for code 2.
                view.setInstallTime(reason)
            }
        })
    }

    /**
     * 获取上门取件时间
     */
    override fun getDeliveryText(): String {
        return deliveryText
    }

    /**
     * 获取安装方式文本
     */
    override fun getInstallMethodText(): String {
        return installMethodText
    }

    /**
     * 获取安装时间文本
     */
    override fun getInstallTimeText(): String {
        // One getter serves both modes: the install time text when installing, the not-install
        // reason when code is 2.
        return if (installMethodCode != 2){
            installTimeText
        }else{
            donotInstallReason
        }
    }

    /**
     * 获取运能信息请求参数
     *
     * @param isNeedParam 当前运能部分在请求参数是否需要
     */
    override fun submitDelivery(
        isNeedParam:Boolean,
        result: (Boolean, ReturnRequestAgentDtoRequest.ReturnDeliveryAbility?) -> Unit
    ) {
        // When isNeedParam is false the callback is never invoked, so the caller gets no result at
        // all.
        if (isNeedParam){
            if (getDeliveryText().isEmpty()){
                view.showToast("请选择上门取件时间")
                result(false, null)
                return
            }

            val deliveryAblity = ReturnRequestAgentDtoRequest.ReturnDeliveryAbility()
            // Safe to unwrap only because deliveryText, deliveryDate and deliverySlot are always
            // set together when a pickup time is picked.
            deliveryAblity.slot=deliverySlot!!.code
            // The date and the slot start time are joined with a space and parsed with "yyyy-MM-dd
            // HH:mm"; a slot start of "09:00" gives "<date> 09:00".
            deliveryAblity.startTime= SelectDayUtils.timeStrParseToDate("${deliveryDate} ${deliverySlot!!.startTime}","yyyy-MM-dd HH:mm")
            deliveryAblity.endTime=SelectDayUtils.timeStrParseToDate("${deliveryDate} ${deliverySlot!!.endTime}","yyyy-MM-dd HH:mm")

            result(true, deliveryAblity)
        }
    }

    /**
     * 安装信息提交
     *
     * @param isNeedParam 当前安装部分在请求参数是否需要
     * @param townCode 用户所在乡镇街道code
     */

    override fun submitInstall(
        isNeedParam:Boolean,
        townCode: String,
        result: (Boolean, ReturnRequestAgentDtoRequest.ReturnInstallAbility?) -> Unit
    ){
        // When isNeedParam is false the callback is never invoked.
        if (isNeedParam){

            // Empty when no method was chosen, or when initInstallBlock met an unknown flag.
            if (getInstallMethodText().isEmpty()) {

                view.showToast("请选择安装方式")
                result(false, null)
                return
            }
            if (installMethodCode != 2){
                // Flags "2" and "3", an unknown flag and a null method need no install time, so
                // they go straight to building the request.
                when (installMethod?.operateFlag) {
                    "1" -> { // 必选上门取件时间和安装时间
                        if (getInstallTimeText().isEmpty()){
                            view.showToast("请选择安装时间")
                            result(false, null)
                            return
                        }
                    }

                    "4" -> { // 上门取件时间只读,安装时间必选
                        if(getInstallTimeText().isEmpty()){
                            view.showToast("请选择安装时间")
                            result(false, null)
                            return
                        }
                    }
                    "5" -> { // 上门时间只读。安装时间不用选
                        // Under flag "5" the install time copies the pickup time, so an empty
                        // value really means no pickup time was chosen.
                        if(getInstallTimeText().isEmpty()){
                            view.showToast("请选择上门取件时间")
                            result(false, null)
                            return
                        }
                    }

                }

            }else {
                // For code 2, getInstallTimeText returns the not-install reason.
                if (getInstallTimeText().isEmpty()){

                    view.showToast("请选择不安装原因")
                    result(false, null)
                    return
                }
            }

            val installPlan = ReturnRequestAgentDtoRequest.ReturnInstallAbility()

            installPlan.apply {
                // The code as a string; "2" marks "not install".
                installMethod = installMethodCode.toString()

                if (installMethodCode != 2){
                    // The presenter is named explicitly because the apply receiver has properties
                    // with the same names.
                    installSite = this@DealPresenter.installSite
                    installAreaCode = townCode
                    saleCompanyCode = this@DealPresenter.saleCompanyCode
                    // Parses the stored date string, whether it came from the capacity dialog or
                    // from the day picker.
                    installDate = SelectDayUtils.timeStrParseToDate(this@DealPresenter.installDate)
                    // Only a pick from the install capacity dialog sets a slot; otherwise the slot
                    // fields stay unset.
                    installSlot?.let {
                        slotCode = it.code
                        installStartTime = it.startTime
                        installEndTime = it.endTime
                    }
                }else{
                    // Only the reason is sent for "not install"; site, area, company and date
                    // fields stay unset.
                    donotInstallReasonName = this@DealPresenter.donotInstallReason
                }

            }

            // Reached only after every check for the current method has passed.
            result(true, installPlan)
        }
    }



}
