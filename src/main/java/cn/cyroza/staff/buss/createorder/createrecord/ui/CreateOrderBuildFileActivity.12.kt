package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.util.ArrayList
import java.util.Date

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {

    private var mDataFormat: String? = null
    private val MAX_SELECTED_DATE: Int

    private val SELECT_TRANSPORT_TYPE: Int

    private var mSelectedTimeType: String? = null

    private var installSlots: SlotsBean? = null

    private var currentAddress: CustomerAddress? = null

    private var transportDay: String? = null

    var mSelectTransportOptions: TransportOptions? = null

    var mSelectInstallOptions: InstallOptions? = null

    var mSelectTransportSlots: SlotsBean? = null

    private var installTimeState = 0

    var mRecentlyAddress: RecentlyAddress? = null

    /**
     * 运能时效源
     */
    var transportSlots: SlotsBean? = null

    private var mTransportType: String? = null
    var mInstallStartDate: String? = null
    var mSellerBillId: String? = null
    var mSource: String? = null
    private var mSelectInstallDay: String? = null

    /**
     * 当前选中的是运能还是安装时间
     */
    private var mCurrentSelectType = 0


    /**
     * Builds a day list for either delivery or install time. With operateFlag "3" and phone
     * booking, the list length is MAX_SELECTED_DATE instead of the server-supplied effective
     * count.
     */
    private fun showDaySelectDialog(startDate: String?, effective: Int, selectType: Int) {
        val selectListDate: ArrayList<Date>
        if (selectType == SELECT_TRANSPORT_TYPE) {
            if (mSelectTransportOptions?.operateFlag == "3") {
                selectListDate = if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mTransportType) {
                    SelectDayUtils.strParseToDate(startDate, MAX_SELECTED_DATE)
                } else {
                    SelectDayUtils.strParseToDate(startDate, effective)
                }
            } else {
                selectListDate = SelectDayUtils.strParseToDate(startDate, effective)
            }
        } else {
            if (mSelectInstallOptions?.operateFlag == "3") {
                selectListDate = if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code) {
                    SelectDayUtils.strParseToDate(startDate, MAX_SELECTED_DATE)
                } else {
                    SelectDayUtils.strParseToDate(startDate, effective)
                }
            } else {
                selectListDate = SelectDayUtils.strParseToDate(startDate, effective)
            }
        }
        val dateParseToWeekStr = SelectDayUtils.dateParseToWeekStr(selectListDate)
        val strParseToDate = selectListDate

        // The dialog labels come from the same list as strParseToDate, so the selected option
        // index picks the matching Date.
        val selectOptionDialog =
            SelectOptionDialogFragment.newInstance(dateParseToWeekStr, 0, object : OnOptionSelectListener {
                override fun optionSelectItem(option: Int) {
                    if (selectType == SELECT_TRANSPORT_TYPE) {
                        // transportDay holds the chosen day as epoch milliseconds in string form.
                        // The flag "1" branch below and refreshSlotsData parse it back with
                        // toLong.
                        transportDay = strParseToDate[option].time.toString()
                        mYunNengStartDate = longToString(strParseToDate[option].time)
                        mYunNengSelectedData = mYunNengStartDate
                        // Unless operateFlag is "1", a new delivery day drops the chosen transport
                        // slot and install option, since they belong to the previous day.
                        if (mSelectTransportOptions?.operateFlag != "1") {
                            transportSlots = null
                            mSelectTransportSlots = null
                            mSelectInstallOptions = null
                            if (mSelectTransportOptions?.operateFlag == "3") {
                                findViewById<TextView>(R.id.tv_create_file_give_time_select).text = dateParseToWeekStr[option]
                            }
                        }
                        // Flag "1" fetches delivery slots for the chosen day. Any other flag goes
                        // straight to the install-time query, and only when mTransportType and a
                        // delivery start date are both present.
                        if (mSelectTransportOptions?.operateFlag == "1") {
                            if (!TextUtils.isEmpty(transportDay)) {
                                val date =
                                    Date(transportDay?.toLong() ?: 1)
                                val deliveryStartDate = dateToString(date, mDataFormat)
                                deliveryRequestSlots(deliveryStartDate, selectType)
                            }
                        } else {
                            mTransportType?.let {
                                val transportStartDate = getDeliveryStartDate()
                                if (transportStartDate != null) {
                                    with(mJumpBuildFileParams) {
                                        queryInstallTime(it, itemId, transportStartDate, businessType, customerType, customerId)
                                    }
                                }
                            }
                        }
                    } else {
                        // With install flag "3", the day alone completes the choice: the label is
                        // set, the submit button is enabled and any previous install slot is
                        // cleared.
                        if (mSelectInstallOptions?.operateFlag == "3") {
                            findViewById<TextView>(R.id.tv_create_file_install_time_select).text = dateParseToWeekStr[option]
                            findViewById<Button>(R.id.creord_button).isEnabled = true
                            installSlots = null
                        }
                        val date = longToDate(strParseToDate[option].time, mDataFormat)
                        if (date != null) {
                            mInstallStartDate = dateToString(date, mDataFormat)
                        }
                        mSelectInstallDay = mInstallStartDate
                        // A missing install option counts as state 2, so no slot query is made for
                        // it.
                        installTimeState = mSelectInstallOptions?.operateFlag?.toInt() ?: 2
                        // Slots are queried only for flag 1, and never for phone booking or
                        // company install codes.
                        if (installTimeState == 1 && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_COMPANY_INSTALL) {
                            mCurrentSelectType = selectType
                            val info = CreordAddressUserInfo()
                            // Each region id falls back on its own to currentAddress, so the
                            // result can mix ids from both addresses when mRecentlyAddress is
                            // partly filled.
                            info.provinceId =
                                if (mRecentlyAddress?.provinceId != null) mRecentlyAddress?.provinceId else currentAddress?.provinceId
                            info.cityId = if (mRecentlyAddress?.cityId != null) mRecentlyAddress?.cityId else currentAddress?.cityId
                            info.townId = if (mRecentlyAddress?.townId != null) mRecentlyAddress?.townId else currentAddress?.townId
                            info.districtId = if (mRecentlyAddress?.districtId != null) mRecentlyAddress?.districtId else currentAddress?.districtId

                            // With no mTransportType no install slot query is sent. Missing
                            // transport slot fields are sent as empty strings.
                            mTransportType?.let {
                                with(mJumpBuildFileParams) {
                                    presenter.queryInstallCanSelectSlots(
                                        itemId, businessType, customerType, customerId,
                                        selectType.toString(),
                                        it,
                                        transportSlots?.code ?: "",
                                        transportSlots?.startTime ?: "",
                                        transportSlots?.endTime ?: "",
                                        mInstallStartDate ?: "",
                                        info,
                                        mSelectInstallOptions?.code,
                                        mSource,
                                        mSellerBillId,
                                        mSelectTransportSlots?.installSync,
                                        mSelectedTimeType
                                    )
                                }
                            }
                        }
                    }

                }
            })
        selectOptionDialog.show(supportFragmentManager, "DaySelect")
    }

    /**
     * startTime is an epoch-millisecond string. Null or empty skips the slot request but still
     * overwrites transportDay. monthsParams is passed through to deliveryRequestSlots and may be
     * null.
     */
    private fun refreshSlotsData(selectType: Int, startTime: String?, monthsParams: DeliveryMonthsParams? = null) {
        transportDay = startTime
        if (!TextUtils.isEmpty(transportDay)) {
            val date = Date(transportDay?.toLong() ?: 1)
            val deliveryStartDate = dateToString(date, mDataFormat)
            deliveryRequestSlots(deliveryStartDate, selectType, monthsParams)
        }
    }
}
