package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordAddressUserInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.CustomerAddress
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import cn.cyroza.staff.buss.createorder.R
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.text.SimpleDateFormat
import java.util.Date

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView,
    LocationListener2, TagFlowLayout.OnTagClickListener {

    companion object {
        private const val WIDGET_SELECTABLE = "3"

        fun longToDate(dateLong: Long, dateFormat:String?): Date? {
            // Formatting and then parsing with the same pattern cuts the time down to the
            // pattern's precision; with the default "yyyy-MM-dd", 14:30 on a day becomes midnight
            // of that day.
            val dft = SimpleDateFormat(dateFormat ?: "yyyy-MM-dd")
            return dft.parse(dft.format(dateLong))
        }

        fun dateToString(date: Date, dateFormat:String?): String {
            val dft = SimpleDateFormat(dateFormat ?: "yyyy-MM-dd")
            return dft.format(date)
        }
    }

    lateinit var mJumpBuildFileParams: JumpBuildFileParams
    private var installSlots: SlotsBean? = null
    var transportSlots: SlotsBean? = null
    private var mCurrentSelectType = 0

    var mRecentlyAddress: RecentlyAddress? = null

    var mInstallStartDate: String? = null

    private var currentAddress: CustomerAddress? = null

    var mSelectInstallCode: String? = null
    private var mSelectInstallDay: String? = null
    var mSelectInstallOptions: InstallOptions? = null
    var mSelectTransportSlots: SlotsBean? = null
    private var mTransportType: String? = null
    private var mSelectedTimeType: String? = null
    private var mDataFormat: String? = null
    private var installTimeState = 2 //安装时效 1、必填、2 非必填 3、可选
    var mSource: String? = null
    var mSellerBillId: String? = null
    private val MAX_SELECTED_DATE = 60 //最大选择日期范围

    // Builds the selectable install dates; when installation is mandatory the installable
    // slots are queried for the current address, otherwise a day picker is shown.
    private fun showInstallDateDialog(startDate: String, effective: Int, selectType: Int) {
        var dates: ArrayList<Date>
        if (mSelectInstallOptions?.operateFlag == WIDGET_SELECTABLE) {
            dates = if (BuildFileConstants.INSTALL_TYPE_HANG_INSTALL == mSelectInstallOptions?.code) {
                SelectDayUtils.strParseToDate(startDate, effective)
            } else if (BuildFileConstants.INSTALL_TYPE_BASE_INSTALL == mSelectInstallOptions?.code) {
                SelectDayUtils.strParseToDate(startDate, effective)
            } else if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallOptions?.code) {
                // Phone booking always offers a fixed 60-day range, ignoring effective.
                SelectDayUtils.strParseToDate(startDate, MAX_SELECTED_DATE)
            } else {
                SelectDayUtils.strParseToDate(startDate, effective)
            }
        } else {
            dates = SelectDayUtils.strParseToDate(startDate, effective)
        }
        val dateStrings = SelectDayUtils.dateParseToWeekStr(dates)


        // startDate is read as epoch milliseconds, so a non-numeric string throws
        // NumberFormatException here; this runs on both paths before any dialog or query.
        val customDate = longToDate(startDate.toLong(), mDataFormat)
        if (customDate != null) {
            mInstallStartDate = dateToString(customDate, mDataFormat)
        }

        // The start date is the default selection until the user picks another day.
        mSelectInstallDay = mInstallStartDate
        // A missing operateFlag counts as 2 (optional); a non-numeric flag throws here.
        installTimeState = (mSelectInstallOptions?.operateFlag ?: "2").toInt()
        // Only a mandatory install that is neither phone booking nor company install asks the
        // server for slots; every other case opens the local day picker.
        if (installTimeState == 1 && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING && mSelectInstallCode != BuildFileConstants.TRANSPORT_TYPE_COMPANY_INSTALL) {
            mCurrentSelectType = selectType
            //1、必装
            val provinceId = mRecentlyAddress?.provinceId ?: currentAddress?.provinceId
            val cityId = mRecentlyAddress?.cityId ?: currentAddress?.cityId
            val townId = mRecentlyAddress?.townId ?: currentAddress?.townId
            val districtId = mRecentlyAddress?.districtId ?: currentAddress?.districtId
            val customerAddressUserInfo = CreordAddressUserInfo()
            customerAddressUserInfo.provinceId = provinceId
            customerAddressUserInfo.cityId = cityId
            customerAddressUserInfo.townId = townId
            customerAddressUserInfo.districtId = districtId
            // Without a transport type, neither the slot query nor the picker runs.
            if (mTransportType != null) {
                presenter.queryInstallCanSelectSlots(mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId, selectType.toString(), mTransportType!!,
                        transportSlots?.code ?: "", transportSlots?.startTime ?: "", transportSlots?.endTime ?: "",
                        mInstallStartDate ?: "", customerAddressUserInfo, mSelectInstallOptions?.code, mSource, mSellerBillId, mSelectTransportSlots?.installSync, mSelectedTimeType)
            }
        } else {
            val fragment = SelectOptionDialogFragment.newInstance(dateStrings, 0,
                object : OnOptionSelectListener {
                    override fun optionSelectItem(option: Int) {
                        //可选择的选项
                        if (this@CreateOrderBuildFileActivity.mSelectInstallOptions?.operateFlag == WIDGET_SELECTABLE) {
                            findViewById<TextView>(R.id.tv_create_file_install_time_select).text = dateStrings[option]
                            findViewById<Button>(R.id.creord_button).setEnabled(true)
                            installSlots = null //选择时间重置installSlots
                        }


                        // The option index points into dates, which lines up one-to-one with
                        // dateStrings.
                        val customDate =
                            longToDate(dates[option].time, this@CreateOrderBuildFileActivity.mDataFormat)
                        if (customDate != null) {
                            mInstallStartDate = dateToString(customDate, this@CreateOrderBuildFileActivity.mDataFormat)
                        }
                        mSelectInstallDay = mInstallStartDate
                    }

                })
            fragment.show(supportFragmentManager, "DaySelect")
        }
    }
}
