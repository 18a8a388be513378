/*
 * Holds the order record form's state for its view and runs the form's requests. queryRecord must
 * succeed first, because it sets the lateinit recordData that the delivery-type, install-type,
 * capacity and submit calls read. The form moves from the address check to the delivery type
 * (showTranslateWays, then chooseTransport), the delivery time (queryTimeCapacity or
 * showDatePicker), the install type (submitDeliveryInfo, then chooseInstall), and then the install
 * time or a no-install reason. submitRecord then turns the chosen indexes, dates and slots into
 * one OrderRecordSaveBean. Every request except queryRecord shows the view's loading and hides it
 * in onSuccess, onError and onFailure. The pickers need the view to be a Context and show nothing
 * otherwise.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.contract

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import androidx.fragment.app.FragmentManager
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.date.DateFormatHelper
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectTimeDialogFragment
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordTypeBean
import cn.cyroza.staff.buss.order.detail.record.bean.request.SaveEmpItemFix
import cn.cyroza.staff.buss.order.detail.record.bean.request.SaveEmpItemInstall
import cn.cyroza.staff.buss.order.detail.record.bean.response.AddressSellResult
import cn.cyroza.staff.buss.order.detail.record.bean.response.AddressSellResultDataUpaFlags
import cn.cyroza.staff.buss.order.detail.record.bean.response.CancelReason
import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import cn.cyroza.staff.buss.order.detail.record.bean.response.InstallInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.SlotsBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOption
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOptions
import cn.cyroza.staff.buss.order.detail.record.bean.response.TranslateWaysInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TransportInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TransportOptions
import cn.cyroza.staff.buss.order.detail.record.bean.response.UpaFlagBean
import cn.cyroza.staff.buss.order.detail.record.ui.api.OrderRecordApi
import cn.cyroza.staff.buss.order.detail.record.ui.api.RecordApi
import cn.cyroza.staff.buss.order.detail.record.ui.callback.OrderCreateFileContact
import cn.cyroza.staff.buss.order.detail.record.ui.callback.ResponseCallback
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.mvp.BasePresenter
import java.util.Calendar
import java.util.Date

/**
 * The order record form's state and requests: the record, the chosen delivery (transport) type
 * and time, the chosen install type and time or the reason for no install, and the address.
 * An operate value is the chosen option's operateFlag: 1 picks a capacity slot, 3 or 4 a plain
 * date, -2 means no type chosen yet.
 */
class OrderRecordPresenter : BasePresenter<OrderCreateFileContact.RecordView>() {

    /**
     * Hands back the same address that was checked, so the caller can apply it or drop it.
     * addressUpaFlags is null when the reply carries none.
     */
    interface AddressCheckCallback {
        fun onAddressChecked(isSellable: Boolean, msg: String?, address: RecentlyAddress,
                             addressUpaFlags: AddressSellResultDataUpaFlags?)
    }

    var orderId: String? = null
    var commerceItemId: String? = null
    var shippingGroupId: String? = null
    /**
     * Reading this before queryRecord succeeds throws UninitializedPropertyAccessException.
     * showTranslateWays, submitDeliveryInfo, queryTimeCapacity and submitRecord all read it.
     */
    lateinit var recordData: QueryRecordInfo
    var upaFlag: UpaFlagBean? = null
    var customerAddress: CustomerAddress? = null
    var townCode: String? = null
    var deliveryWay: String? = null
    var pendingDeliveryFlag = 0
    /**
     * "Y" makes showTranslateWays ask for the delivery types again. It is set to "N" once a fresh
     * list arrives, and it is saved with the record, where null is sent as "N".
     */
    var transportChanged: String? = null
    var cancelReasons: List<CancelReason>? = null
    /**
     * This indexes cancelReasons and is saved only when the chosen install option's code is "2".
     */
    var cancelReasonIndex = 0
    /** The record holds exactly one address with a town, so the picker starts below province. */
    var attached = false
    /**
     * This indexes recordData.transportInfo.transportOptions. Because showTranslateWays may
     * replace that list, the index refers to the list that was last shown.
     */
    var transportIndex = 0
    /**
     * It stays -2 when the chosen option's operateFlag is not a number.
     */
    var transportOperate = -2
    var deliveryDate: String? = null
    var deliverySlot: SlotsBean? = null
    var installInfo: InstallInfo? = null
    /**
     * This indexes installInfo.installOptions. submitDeliveryInfo replaces that list and shows it
     * before a new index is picked.
     */
    var installIndex = 0
    var installFlag = 0
    /**
     * chooseInstall sets installFlag2 to 1 when an install type is picked, while no method here
     * writes installFlag.
     */
    var installFlag2 = 0
    var installOperate = -2
    var installDate: String? = null
    var installSlot: SlotsBean? = null
    /**
     * These two flags are copied from the chosen delivery slot and saved with the delivery.
     * isDeliveryAndInstall is true only when the slot's deliveryAndInstallFlag is 1.
     */
    var deliveryAndInstallFlag = 0
    var areaDeliveryAndInstallFlag = 0
    var isDeliveryAndInstall = false

    /**
     * Loading and saving the record go through RecordApi. The address check, the delivery and
     * install types, and the capacity go through OrderRecordApi, and both use the same base URL.
     */
    private val recordApi = HttpApi.getInstance().create(RecordApi::class.java, EnvironmentConfig.apiBaseUrl)
    private val orderRecordApi = HttpApi.getInstance().create(OrderRecordApi::class.java, EnvironmentConfig.apiBaseUrl)

    /**
     * Loads the record; the address, the flags and the install options come from it.
     */
    fun queryRecord(callback: ResponseCallback<QueryRecordInfo>) {
        // Null ids are sent as "".
        recordApi.getRecord(orderId ?: "", commerceItemId ?: "", shippingGroupId ?: "")
                .enqueue(object : ApiCallback<QueryRecordInfo>(false) {
                    override fun onSuccess(response: QueryRecordInfo) {
                        // recordData is set before the caller is told, so the caller's handler can
                        // already use the other methods. customerAddress and townCode are not set
                        // here.
                        recordData = response
                        upaFlag = response.upaFlags
                        installInfo = response.installInfo
                        // As in the appointment screen: one address with a town is already bound.
                        attached = response.customerAddress.size == 1 && !response.customerAddress[0].townCode.isNullOrEmpty()
                        callback.onResponse(response)
                    }

                    override fun onError(code: String?, msg: String?, data: QueryRecordInfo?) {
                        // Errors go to the caller unchanged. After a failed first load, recordData
                        // stays unset.
                        callback.onError(code, msg, data)
                    }

                    override fun onFailure(t: Throwable?) {
                        callback.onFailure(t)
                    }

                    override fun onNetError() {
                        callback.onNetError()
                    }
                })
    }

    /**
     * True when an address with a town is chosen; with requireTown false a chosen address is
     * enough.
     */
    fun validateAddress(requireTown: Boolean): Boolean {
        val address = customerAddress ?: return false
        // An address whose townCode is "" passes when requireTown is false and fails when it is
        // true. With no address, both cases give false.
        return !requireTown || !address.townCode.isNullOrEmpty()
    }

    fun isAddressFilled(requireTown: Boolean): Boolean = validateAddress(requireTown)

    /**
     * Asks whether the order can be delivered to the picked address; the answer carries the
     * rows that the new address unlocks.
     */
    fun queryAddressSellable(address: RecentlyAddress, callback: AddressCheckCallback) {
        view?.showLoading()
        // Only the address's districtId and townId are sent about the address, with null sent as
        // "".
        orderRecordApi.queryAddressSellResult(shippingGroupId ?: "", commerceItemId ?: "",
                address.districtId ?: "", address.townId ?: "", orderId ?: "")
                .enqueue(object : ApiCallback<AddressSellResult>() {
                    override fun onSuccess(result: AddressSellResult?) {
                        view?.hideLoading()
                        val info = result?.dataInfo
                        // The address counts as sellable only for exactly "Y". A null result or
                        // dataInfo gives false with a null message and null flags.
                        callback.onAddressChecked("Y" == info?.isSupport, info?.queryMessage, address, info?.upaFlags)
                    }

                    override fun onError(code: String?, msg: String?, data: AddressSellResult?) {
                        view?.hideLoading()
                        // The base class handles the error after loading is hidden. The
                        // AddressCheckCallback is not called on error or failure.
                        super.onError(code, msg, data)
                    }

                    override fun onFailure(t: Throwable?) {
                        view?.hideLoading()
                        super.onFailure(t)
                    }
                })
    }

    /**
     * The delivery types: those of the record, or asked anew once the address has changed.
     */
    fun showTranslateWays(fragmentManager: FragmentManager) {
        val options = recordData.transportInfo?.transportOptions
        // The record's list is reused unless transportChanged is "Y" or the list is null or empty.
        // With transportChanged null and three cached options, the dialog opens without a request.
        if (transportChanged != "Y" && !options.isNullOrEmpty()) {
            chooseTransport(options)
            return
        }
        view?.showLoading()
        // The request carries the current townCode, deliveryWay and the whole customerAddress.
        orderRecordApi.getRecordType(OrderRecordTypeBean(commerceItemId ?: "", orderId ?: "", townCode ?: "",
                deliveryWay ?: "", customerAddress))
                .enqueue(object : ApiCallback<TranslateWaysInfo>() {
                    override fun onSuccess(info: TranslateWaysInfo) {
                        view?.hideLoading()
                        // The new list is stored in recordData, so submitDeliveryInfo,
                        // queryTimeCapacity and submitRecord read the same list that
                        // transportIndex was picked from.
                        recordData.transportInfo = TransportInfo(info.recordOptions)
                        // Later calls reuse this list until the address sets transportChanged back
                        // to "Y".
                        transportChanged = "N"
                        chooseTransport(info.recordOptions)
                    }

                    override fun onError(code: String?, msg: String?, data: TranslateWaysInfo?) {
                        view?.hideLoading()
                        super.onError(code, msg, data)
                    }

                    override fun onFailure(t: Throwable?) {
                        view?.hideLoading()
                        super.onFailure(t)
                    }
                })
    }

    private fun chooseTransport(options: List<TransportOptions>) {
        // If the view is not a Context or is null, no dialog opens and nothing changes.
        val context = view as? Context ?: return
        AlertDialog.Builder(context)
                .setItems(options.map { it.label }.toTypedArray()) { _, which ->
                    val option = options[which]
                    transportIndex = which
                    // An operateFlag of "1" gives 1, while one that is not a number gives -2.
                    transportOperate = option.operateFlag.toIntOrNull() ?: -2
                    view?.transitionTransportData(option)
                    view?.transportSelectCallback()
                }
                .show()
    }

    /**
     * The install types for the chosen delivery.
     */
    fun submitDeliveryInfo(fragmentManager: FragmentManager) {
        // An index beyond the list gives null, and the transport code is then sent as "".
        val transport = recordData.transportInfo?.transportOptions?.getOrNull(transportIndex)
        view?.showLoading()
        // The chosen delivery date is sent, or "" if none is chosen yet, along with the first
        // commerce item's inventoryState.
        orderRecordApi.getCapacityType(orderId ?: "", commerceItemId ?: "", recordData.shippingMethod,
                transport?.code ?: "", "", recordData.commerceItems.firstOrNull()?.inventoryState?.toString() ?: "",
                deliveryDate ?: "", "", shippingGroupId ?: "", townCode ?: "")
                .enqueue(object : ApiCallback<InstallInfo>() {
                    override fun onSuccess(info: InstallInfo) {
                        view?.hideLoading()
                        // This replaces the install options, so any earlier installIndex now
                        // points into the new list.
                        installInfo = info
                        chooseInstall()
                    }

                    override fun onError(code: String?, msg: String?, data: InstallInfo?) {
                        view?.hideLoading()
                        super.onError(code, msg, data)
                    }

                    override fun onFailure(t: Throwable?) {
                        view?.hideLoading()
                        super.onFailure(t)
                    }
                })
    }

    private fun chooseInstall() {
        val context = view as? Context ?: return
        // Without install options, no dialog opens.
        val options = installInfo?.installOptions ?: return
        AlertDialog.Builder(context)
                .setItems(options.map { it.label }.toTypedArray()) { _, which ->
                    val option = options[which]
                    installIndex = which
                    installFlag2 = 1
                    installOperate = option.operateFlag.toIntOrNull() ?: -2
                    view?.transitionInstallData(option)
                    view?.installSelectCallback()
                    // After an install type is chosen, the view moves to the install time, just as
                    // it does after a delivery slot.
                    view?.transportToInstallTime()
                }
                .show()
    }

    /**
     * The reasons for no install; the chosen one is sent with the record.
     */
    fun showNoInstallDialog(fragmentManager: FragmentManager) {
        val context = view as? Context ?: return
        // The caller fills cancelReasons. While it is null, nothing is shown.
        val reasons = cancelReasons ?: return
        AlertDialog.Builder(context)
                .setItems(reasons.map { it.desc }.toTypedArray()) { _, which ->
                    cancelReasonIndex = which
                    // The view gets the reason's text, while submitRecord saves that reason's
                    // code.
                    view?.noInstallSelectCallback(reasons[which].desc)
                }
                .show()
    }

    /**
     * The days and slots that still have capacity; selectType 0 is the delivery, 1 the install.
     */
    fun queryTimeCapacity(selectType: Int, fragmentManager: FragmentManager) {
        val transport = recordData.transportInfo?.transportOptions?.getOrNull(transportIndex)
        view?.showLoading()
        // selectType is sent as the capacity flag, so the same call serves delivery and install.
        orderRecordApi.getCapacityByFlag(orderId ?: "", commerceItemId ?: "", townCode ?: "", selectType,
                transport?.code ?: "", null)
                .enqueue(object : ApiCallback<TimeOption>() {
                    override fun onSuccess(timeOption: TimeOption) {
                        view?.hideLoading()
                        showSlots(timeOption.timeOptions, selectType, fragmentManager)
                    }

                    override fun onError(code: String?, msg: String?, data: TimeOption?) {
                        view?.hideLoading()
                        super.onError(code, msg, data)
                    }

                    override fun onFailure(t: Throwable?) {
                        view?.hideLoading()
                        super.onFailure(t)
                    }
                })
    }

    private fun showSlots(timeOptions: ArrayList<TimeOptions>, selectType: Int, fragmentManager: FragmentManager) {
        // Each response day and slot is turned into the picker's beans, keeping label, code,
        // selected and available.
        val days = arrayListOf<SelectTimeBean>()
        timeOptions.forEach { day ->
            val slots = arrayListOf<SelectSlotsBean>()
            day.slots.forEach { slots.add(SelectSlotsBean(it.label, it.code, it.selected, it.available)) }
            days.add(SelectTimeBean(slots, day.date, day.selected, day.dateStr))
        }
        SelectTimeDialogFragment.newInstance(object : OnTimeSelectClickListener {
            override fun onTimeSelectClick(selectTimeOptions: SelectTimeBean, slots: SelectSlotsBean) {
                // The picked beans are matched back to the response objects by date and slot code,
                // so the stored slot keeps startTime, endTime and installCapacityCode. If either
                // match fails, nothing is stored and the view is not told.
                val day = timeOptions.firstOrNull { it.date == selectTimeOptions.date } ?: return
                val slot = day.slots.firstOrNull { it.code == slots.code } ?: return
                // Only a delivery slot sets the delivery-and-install flags.
                if (selectType == 0) {
                    deliveryDate = day.date
                    deliverySlot = slot
                    deliveryAndInstallFlag = slot.deliveryAndInstallFlag
                    areaDeliveryAndInstallFlag = slot.areaDeliveryAndInstallFlag
                    isDeliveryAndInstall = slot.deliveryAndInstallFlag == 1
                } else {
                    installDate = day.date
                    installSlot = slot
                }
                // With dateStr D and slot label L, the view gets D and "D L".
                view?.slotSelectCallback(day.dateStr, "${day.dateStr} ${slot.label}", selectType)
                if (selectType == 0) {
                    view?.transportToInstallTime()
                }
            }
        }, days).show(fragmentManager, "selectTime")
    }

    /**
     * A plain date, from today on; selectType 0 is the delivery, 1 the install.
     */
    fun showDatePicker(context: Context, selectType: Int) {
        val today = Calendar.getInstance()
        val dialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->
            val date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth)
            if (selectType == 0) {
                deliveryDate = date
                // A plain date clears any slot picked earlier, so a stale slot's code and times
                // are not saved with the new date.
                deliverySlot = null
            } else {
                installDate = date
                installSlot = null
            }
            val helper = DateFormatHelper()
            // The view gets the date formatted with its weekday, while the stored value stays in
            // yyyy-MM-dd form.
            view?.selectDayCallback(helper.formatWithWeekday(Date(helper.parseTime(date))), selectType)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // The minimum is today's current time, which blocks earlier days but keeps today
        // selectable.
        dialog.datePicker.minDate = today.timeInMillis
        dialog.show()
    }

    /**
     * Saves the record once the form passes its checks; the view closes on success.
     */
    fun submitRecord() {
        val recordView = view ?: return
        // When the view's checks fail, nothing is sent and no loading is shown.
        if (!recordView.ifCanSubmit()) {
            return
        }
        val transport = recordData.transportInfo?.transportOptions?.getOrNull(transportIndex)
        val install = installInfo?.installOptions?.getOrNull(installIndex)
        // The address is built with copy(...), taking name, phone and detail text from the view
        // and leaving customerAddress itself unchanged. With no address chosen, it is null.
        val address = customerAddress?.copy(consigneeName = recordView.getConsigneeName(),
                consigneePhone = recordView.getConsigneePhone(), detailAddress = recordView.getDetailAddressText())
        // With no delivery option chosen, no delivery part is sent. A missing slot or date is sent
        // as "".
        val fix = transport?.let {
            SaveEmpItemFix(it.code, deliverySlot?.code ?: "", deliveryDate ?: "", transportChanged ?: "N",
                    deliverySlot?.startTime ?: "", deliverySlot?.endTime ?: "", deliveryAndInstallFlag,
                    areaDeliveryAndInstallFlag, recordView.getDeliveryFlag())
        }
        val empInstall = install?.let {
            // A reason code is sent only for the install option whose code is "2", and null is
            // sent otherwise.
            val noInstall = if ("2" == it.code) cancelReasons?.getOrNull(cancelReasonIndex)?.code else null
            // The install site and the sale company come from the option's day that matches
            // installDate. If no day matches, both are null.
            val day = it.installTimeOptions.firstOrNull { option -> option.date == installDate }
            SaveEmpItemInstall(it.code, installDate, noInstall, day?.installSite, installSlot?.installCapacityCode,
                    installSlot?.startTime, installSlot?.endTime, day?.saleCompanyCode)
        }
        val saveBean = OrderRecordSaveBean(commerceItemId ?: "", shippingGroupId ?: "", address, orderId ?: "",
                fix, empInstall, upaFlag, recordData.serviceInfo)
        recordView.showLoading()
        recordApi.saveRecord(saveBean).enqueue(object : ApiCallback<MResponse?>() {
            override fun onSuccess(response: MResponse?) {
                view?.hideLoading()
                // The view's saveRecord runs only on success. Errors leave the form open as it
                // was.
                view?.saveRecord()
            }

            override fun onError(code: String?, msg: String?, data: MResponse?) {
                view?.hideLoading()
                super.onError(code, msg, data)
            }

            override fun onFailure(t: Throwable?) {
                view?.hideLoading()
                super.onFailure(t)
            }
        })
    }
}
