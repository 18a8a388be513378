/*
 * Drives the appointment screen for one order line: it loads the record, shows customer and
 * service info, lets the user change the service region and pick a time slot, and then saves.
 * requestInitData must run first, because it creates orderRecordSaveBean and fills
 * queryRecordInfo, which later steps read and write. customerAddress is the address that gets
 * saved and seeds the store picker, while townAddress supplies the town code for slot queries.
 * buildEmpItemInstall puts the chosen slot into the save bean, and save adds the address and store
 * code before posting it.
 */
package cn.cyroza.staff.buss.appointment

import android.text.TextUtils
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.areaddress.bean.ServiceProductParams
import cn.cyroza.staff.buss.areaddress.bean.StoreAddressSelectParam
import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.request.ServiceInfoBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.CustomerAddress
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.SlotsBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOption
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOptions
import cn.cyroza.staff.buss.order.detail.record.ui.DateUtils
import cn.cyroza.staff.buss.order.detail.record.ui.api.OrderRecordApi
import cn.cyroza.staff.buss.order.detail.record.ui.api.RecordApi
import cn.cyroza.staff.buss.order.detail.record.ui.callback.OrderAppointmentContract
import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.mvp.BasePresenter
import java.util.Date

class AppointmentAddressPresenter : BasePresenter<OrderAppointmentContract.AppointmentView>(), OrderAppointmentContract.AppointmentPre {

    /**
     * Set only by a successful record load. Until then it is null, so initAddressData does nothing
     * and judgeHaveAddressInfo returns false.
     */
    var queryRecordInfo: QueryRecordInfo? = null

    /**
     * Created by requestInitData. Reading it before that call throws, so every method that touches
     * it depends on that call coming first.
     */
    lateinit var orderRecordSaveBean: OrderRecordSaveBean

    /**
     * This is the address sent by save. After the user picks another region, it can be a new
     * object separate from townAddress.
     */
    var customerAddress: CustomerAddress? = null

    /**
     * Holds the town code used by slot queries. It stays null when the loaded address had no town
     * code.
     */
    var townAddress: CustomerAddress? = null

    /**
     * Both APIs are created once per presenter against the configured base URL.
     */
    private val recordApi = HttpApi.getInstance()

            .create(RecordApi::class.java, EnvironmentConfig.apiBaseUrl)

    private val appointmentApi = HttpApi.getInstance()

            .create(OrderRecordApi::class.java, EnvironmentConfig.apiBaseUrl)

    /**
     * Builds the save bean from the three ids before the request, so the bean exists even if the
     * load fails. On success the record's serviceInfo goes into the bean, so saving without
     * picking a new slot keeps the loaded one. On a network error or failure the view shows a
     * full-page state rather than a toast.
     */
    override fun requestInitData(orderId: String, commerceItemId: String, shippingGroupId: String) {
        orderRecordSaveBean = OrderRecordSaveBean(commerceItemId, shippingGroupId, null, orderId, null, null, null, null)
        recordApi.getRecord(orderId, commerceItemId, shippingGroupId)
                .enqueue(object : ApiCallback<QueryRecordInfo>() {
                    override fun onSuccess(response: QueryRecordInfo?) {
                        // processAddressList is the only place this success path hides the loading
                        // indicator.
                        if (isViewAttached && response != null) {
                            queryRecordInfo = response
                            orderRecordSaveBean.serviceInfo = queryRecordInfo?.serviceInfo

                            //用户基本信息
                            view.showUserBaseInfo(response)

                            //服务信息
                            response.serviceInfo?.let {
                                // A null dateDesc is shown as an empty time.
                                view.showServiceTime(it.dateDesc ?: "")
                                view.showServiceStore(it.serviceStoreName, it.serviceStoreAddress, it.serviceStoreCode)
                            }

                            //服务地址
                            processAddressList(response.customerAddress)
                        }
                    }

                    override fun onNetError() {
                        if (isViewAttached) {
                            view.showNoNetLayout()
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: QueryRecordInfo?) {
                        if (isViewAttached) {
                            view.showErrorLayout()
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        if (isViewAttached) {
                            view.showErrorLayout()
                        }
                    }
                })
    }

    /**
     * An empty list leaves both addresses null. save then sends no address, and the slot query
     * sends an empty town code.
     */
    private fun processAddressList(list: ArrayList<CustomerAddress>) {
        if (list.isEmpty()) {
            view.showUserSelectAddressInfo("")
        } else if (list.size >= 1) {
            // Only the first address is used. Without a town code, the region text is blank and
            // townAddress stays null until a town is picked, so slot queries before that have no
            // town. The detail address is shown either way.
            val customerAddress = list[0]
            this.customerAddress = customerAddress
            if (customerAddress.townCode.isNullOrEmpty()) {
                view.showUserSelectAddressInfo("")
            } else {
                val addressDetail = customerAddress.provinceName +
                        "  " + customerAddress.cityName +
                        "  " + customerAddress.countyName + "  " +
                        customerAddress.townName
                view.showUserSelectAddressInfo(addressDetail)
                this.townAddress = customerAddress
            }

            view.showUserDetailAddressInfo(customerAddress.detailAddress)
        }
        // This is reached on every branch, so the load ends its loading indicator here.
        view.hideLoading()
    }

    override fun initAddressData() {
        // Elvis binds tighter than ==, so a missing flag becomes -1 and the dialog stays hidden;
        // only a countyCode of exactly 1 opens it. The dialog is pre-filled from customerAddress
        // only when that has a province code. Otherwise it opens with an empty RecentlyAddress.
        if (queryRecordInfo?.upaFlags?.countyCode ?: -1 == 1) {
            val address = RecentlyAddress()
            customerAddress?.apply {
                if (!provinceCode.isNullOrEmpty()) {
                    address.provinceId = provinceCode
                    address.provinceName = provinceName
                    address.cityId = cityCode
                    address.cityName = cityName
                    address.districtId = countyCode
                    address.districtName = countyName
                    address.townId = townCode
                    address.townName = townName
                }
            }
            view.showAddressDialog(address)
        }
    }

    /**
     * True only when the loaded record has exactly one address and that address has a town code.
     * Two addresses give false even if both have towns.
     */
    override fun judgeHaveAddressInfo(): Boolean {
        var result = false
        queryRecordInfo?.apply {
            if (!ListUtils.isEmpty(customerAddress)) {
                if (customerAddress.size == 1) {
                    val customerAddress = customerAddress.getOrNull(0)
                    if (!TextUtils.isEmpty(customerAddress?.townCode)) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    /**
     * Sends no request itself; it only updates local state and the view. Picking the town already
     * held in townAddress returns at once, so the chosen service time is kept.
     */
    override fun checkAddress(orderId: String, shippingGroupId: String, commerceItemId: String, recentlyAddress: RecentlyAddress) {
        if (townAddress?.townCode == recentlyAddress.townId) {
            return
        }
        //界面展示的地址
        if (isViewAttached) {
            // The consignee fields and detail address are blank here. save fills them from the
            // form.
            val realAddress = CustomerAddress("", "",
                    provinceCode = recentlyAddress.provinceId,
                    provinceName = recentlyAddress.provinceName,
                    cityCode = recentlyAddress.cityId,
                    cityName = recentlyAddress.cityName,
                    countyCode = recentlyAddress.districtId,
                    countyName = recentlyAddress.districtName,
                    townCode = recentlyAddress.townId,
                    townName = recentlyAddress.townName,
                    detailAddress = ""
            )
            // customerAddress now points to a new object, while townAddress keeps the object taken
            // from the record, if there was one. From here on only townAddress's county and town
            // codes track the selection. The other region fields stay as loaded.
            customerAddress = realAddress

            townAddress?.countyCode = recentlyAddress.districtId
            // Always true here: the early return already ensured the codes differ, and line 166
            // changes only countyCode. If townAddress is null, it takes the new address first, and
            // the service time is still cleared.
            if (townAddress?.townCode != recentlyAddress.townId) {
                townAddress = townAddress ?: realAddress
                townAddress?.townCode = recentlyAddress.townId

                //先清空服务时间，让用户重新选择
                view.showServiceTime("")
            }

            // The regions are joined by two spaces, the same as the text built on load.
            val addressDetail = recentlyAddress.provinceName + "  " +
                    recentlyAddress.cityName + "  " +
                    recentlyAddress.districtName + "  " + recentlyAddress.townName
            view.showUserSelectAddressInfo(addressDetail)
        }
    }

    /**
     * A null townAddress sends an empty town code. On success it builds dialog items from the
     * reply and also passes the raw options, which buildEmpItemInstall later needs to find slot
     * times.
     */
    override fun queryCanSelectSlots(orderId: String, shippingGroupId: String, commerceItemId: String, serviceStoreCode: String?) {
        val townCode = townAddress?.townCode ?: ""
        //查询可选时段
        appointmentApi.getCapacityByFlag(orderId, commerceItemId, townCode, 3, "", serviceStoreCode)
                .enqueue(object : ApiCallback<TimeOption>() {
                    override fun onSuccess(timeOption: TimeOption?) {
                        if (isViewAttached) {
                            // A null reply shows no dialog but still hides the loading indicator.
                            timeOption?.apply {
                                val timeOptionsList = convertTimeOptions(timeOptions)
                                view.showSelectTimeDialog(timeOptionsList, timeOptions)
                            }
                            view.hideLoading()
                        }
                    }

                    override fun onNetError() {
                        if (isViewAttached) {
                            view.toastUtil(R.string.bu_comm_request_network_unavailable)
                            view.hideLoading()
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?, response: TimeOption?) {
                        if (isViewAttached) {
                            if (!errorMsg.isNullOrEmpty()) {
                                view.toastUtil(errorMsg)
                            }
                            view.hideLoading()
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        if (isViewAttached) {
                            view.hideLoading()
                        }
                    }
                })
    }

    /**
     * Maps each day and each slot one to one and keeps their order. Only the label, code and two
     * flags are copied, so start and end times stay in the raw list only.
     */
    private fun convertTimeOptions(list: ArrayList<TimeOptions>): ArrayList<SelectTimeBean> {
        val selectTimeOptionsList = arrayListOf<SelectTimeBean>()
        list.forEach { timeOptions ->
            val slotsList = arrayListOf<SelectSlotsBean>()
            timeOptions.slots.forEach { slots ->
                slotsList.add(SelectSlotsBean(slots.label, slots.code, slots.selected, slots.available))
            }
            selectTimeOptionsList.add(SelectTimeBean(slotsList, timeOptions.date, timeOptions.selected, timeOptions.dateStr))
        }
        return selectTimeOptionsList
    }

    /**
     * Does nothing when the chosen day has no date. Otherwise it finds the day by date in the raw
     * options and the slot by code within it. For example, a slot with startTime 09:00 and endTime
     * 12:00 shows as the weekday-formatted date, a space, then 09:00-12:00. If several slots share
     * the code, the last one wins. installSite and saleCompanyCode come from the last day with
     * that date.
     */
    override fun buildEmpItemInstall(selectTimeOptions: SelectTimeBean, slots: SelectSlotsBean, timeOptionsList: ArrayList<TimeOptions>) {
        if (selectTimeOptions.date.isNullOrEmpty()) {
            return
        }

        //数据处理
        var timeOptions: SlotsBean? = null
        val dateUtils = DateUtils()
        val date = dateUtils.toMillis(selectTimeOptions.date)
        val time = DateUtils().formatDateWithWeekday(Date(date))
        // If no slot matches, this stays as the date text plus a trailing space.
        var shopTime = "$time "

        var installSite: String? = ""
        var saleCompanyCode: String? = ""

        timeOptionsList.forEach { options ->
            if (options.date == selectTimeOptions.date) {
                options.slots.forEach {
                    if (it.code == slots.code) {
                        shopTime = "$time ${it.startTime}-${it.endTime}"
                        timeOptions = it
                    }
                }
                installSite = options.installSite
                saleCompanyCode = options.saleCompanyCode
            }
        }

        view.showServiceTime(shopTime)

        // The matched slot and both of its times must be non-null, or the !! operators throw. This
        // replaces the loaded serviceInfo as a whole and carries over only serviceMthod from the
        // record.
        var serviceInfoBean = ServiceInfoBean(selectTimeOptions.date,
                timeOptions!!.startTime!!,
                installSite,
                timeOptions!!.endTime!!,
                saleCompanyCode,
                timeOptions!!.code,
                "",
                queryRecordInfo?.serviceInfo?.serviceMthod,
                "")
        orderRecordSaveBean.serviceInfo = serviceInfoBean
    }

    override fun getQueryAppointmentInfo(): QueryRecordInfo? {
        return queryRecordInfo
    }

    /**
     * Writes the form values into customerAddress. When that is null, the save bean gets no
     * address and the form values are dropped. A null store code is stored as an empty string, and
     * nothing is set if the bean has no serviceInfo.
     */
    override fun save(consigneeName: String?, consigneePhone: String?, detailAddress: String?, serviceStoreCode: String?) {
        customerAddress?.consigneeName = consigneeName
        customerAddress?.consigneePhone = consigneePhone
        customerAddress?.detailAddress = detailAddress
        orderRecordSaveBean.customerAddress = customerAddress
        orderRecordSaveBean.serviceInfo?.serviceStoreCode = serviceStoreCode ?: ""

        // Loading starts here, and each submitRecord outcome ends it while a view is attached.
        view.showLoading()
        submitRecord()
    }

    fun submitRecord() {
        if (null == orderRecordSaveBean) {
            view.toastUtil("数据异常")
            return
        }

        // Only onSuccess tells the view the record was saved. The error path shows the server
        // message when there is one, and a plain failure only hides the loading indicator.
        recordApi.saveRecord(orderRecordSaveBean).enqueue(object : ApiCallback<MResponse>() {
            override fun onSuccess(result: MResponse?) {
                if (isViewAttached) {
                    view.saveRecord()
                    view.hideLoading()
                }
            }

            override fun onNetError() {
                if (isViewAttached) {
                    view.toastUtil(R.string.bu_comm_request_network_unavailable)
                    view.hideLoading()
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                if (isViewAttached) {
                    if (!errorMsg.isNullOrEmpty()) {
                        view.toastUtil(errorMsg)
                    }
                    view.hideLoading()
                }
            }

            override fun onFailure(throwable: Throwable?) {
                if (isViewAttached) {
                    view.hideLoading()
                }
            }
        })
    }

    fun buildServiceProductParams(customerId: String?, customerType: String?, storeCode: String?): ServiceProductParams {
        val serviceProductParams = ServiceProductParams()
        serviceProductParams.customerId = customerId
        serviceProductParams.customerType = customerType
        serviceProductParams.storeCode = storeCode
        return serviceProductParams
    }

    /**
     * With no customerAddress, the param comes back with every field at its default, including
     * address. Otherwise the detail address is read from the view's field rather than from
     * customerAddress.
     */
    fun buildStoreAddressSelectParam(): StoreAddressSelectParam {
        val param = StoreAddressSelectParam()
        customerAddress?.apply {
            param.provinceId = provinceCode
            param.townName = townName
            param.provinceName = provinceName
            param.cityName = cityName
            param.townId = townCode
            param.districtId = countyCode
            param.districtName = countyName
            param.cityId = cityCode
            param.address = view.getUserDetailAddress()
        }
        return param
    }
}
