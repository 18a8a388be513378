package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.gutils.StringUtils
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout

import java.math.BigDecimal
import java.util.ArrayList

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(), View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2, TagFlowLayout.OnTagClickListener {

    lateinit var mJumpBuildFileParams:JumpBuildFileParams
    private var transportSlots: SlotsBean? = null
    private var mInstallInfo: InstallInfo? = null
    private var buildFileData: BuildFileResponse? = null //建档接口返回对象
    private var installSlots: SlotsBean? = null
    private val SELECT_TRANSPORT_TYPE = 0
    private val SELECT_INSTALL_TYPE = 1
    private var mTransportType: String? = null
    private var mSelectInstallCode: String? = null
    private var mSelectTransportSlots: SlotsBean?=null
    private var mSelectInstallSlots: SlotsBean?=null
    private var mSelectInstallOptions: InstallOptions?=null
    private var mSelectInstallTimeOptions: TimeOptions?=null
    private var mSelectInstallDay: String?=null
    private var mYunNengSelectedData: String?=null
    private var mSelectTransportTimeOptions: TimeOptions?=null
    private lateinit var mDataFormat: String
    private var mSource:String?=null
    private var mSellerBillId:String?=null

    private var transportDay: String? = null
    private var selectInstallOption = 0
    private var selectTransportOption = 0
    private lateinit var mSelectedTimeType:String
    private var mInstallStartDate:String?=null //最早可配送安装日期并非已选安装时间

    /**
     * 初始化选择时间String
     */
    private fun initSelectTime(timeOptions: ArrayList<TimeOptions>?, showType: Int) {
        // A null list is treated as empty, which leaves selectDate null, so nothing is written to
        // the labels.
        var selectDate: String? = null
        for (timeOption in timeOptions.orEmpty()) {
            val slots = timeOption.slots
            val date = timeOption.date
            val isSelected = timeOption.selected
            val dateStr = timeOption.dateStr
            // A selected day is recorded before its slots are checked, so a selected day with no
            // slots still sets the day field.
            if (StringUtils.isTrue(isSelected)) { //如果该日期被选中
                if (showType == SELECT_TRANSPORT_TYPE) {
                    transportDay = date
                    mYunNengSelectedData = date
                } else {
                    mSelectInstallDay = date
                }
            }
            // A day with no slots still produces a label and enables submit. Because the loop
            // keeps going, a later day overwrites selectDate, so the label shows whichever
            // qualifying day comes last.
            if (ListUtils.isEmpty(slots)) { //为某一天某个时段配送不可用
                // On the install side, a day with no slots overwrites mSelectInstallDay even when
                // that day is not marked selected.
                if (showType == SELECT_INSTALL_TYPE) { //安装
                    mSelectInstallDay = timeOption.date
                }
                // Numeric dates go through stringToLong with mDataFormat, and other dates use
                // dateStr as given. mDataFormat is lateinit, so it must be set before this method
                // runs.
                if (!TextUtils.isEmpty(date) && isNumeric(date)) {
                    val strParse = stringToLong(date, mDataFormat).toString() //某一天的数据
                    val strings = SelectDayUtils.strParseToDate(strParse, 1)
                    val weekStr = SelectDayUtils.dateParseToWeekStr(strings)
                    selectDate = weekStr[0]
                } else {
                    selectDate = dateStr
                }
                findViewById<View>(R.id.creord_button).setEnabled(true)
                continue
            }
            if (!StringUtils.isTrue(isSelected)) {
                continue
            }
            if (showType == SELECT_TRANSPORT_TYPE) {
                transportDay = date
                mSelectTransportTimeOptions=timeOption
            } else {
                mSelectInstallDay = date
                mSelectInstallTimeOptions=timeOption
            }
            selectDate = SelectDayUtils.formatWeekStr(date)
            if (slots == null) {
                selectDate = dateStr
                continue
            }
            for (slot: SlotsBean in slots) { //某一天某个时段
                val timeSlot = slot.selected
                if (StringUtils.isTrue(timeSlot)) {
                    if (!TextUtils.isEmpty(slot.timeFee)) {
                        // The BigDecimal constructor throws NumberFormatException if timeFee is
                        // not numeric, for example a blank string that is not empty.
                        val decimal = BigDecimal(slot.timeFee)
                        val goodsNum = mJumpBuildFileParams.goodsNum
                        val intNum = BigDecimal(goodsNum)
                        // The fee is per item, so it is multiplied by goodsNum and rounded half-up
                        // to two places. For example, 0.335 × 1 = 0.34, and 12.5 × 3 = 37.50.
                        val multiply = decimal.multiply(intNum).setScale(2, BigDecimal.ROUND_HALF_UP)
                        findViewById<TextView>(R.id.record_accurate_express_money_tv).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.record_accurate_express_money_tv).setText(String.format("准时达：+运费%s元", multiply))
                        if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) {
                            showPickTips(false)
                        }
                    }
                    findViewById<View>(R.id.creord_button).setEnabled(true)
                    if (showType == SELECT_TRANSPORT_TYPE) { //运能
                        mSelectTransportSlots = slot
                        transportSlots = slot
                    } else {
                        mSelectInstallSlots = slot
                        installSlots = slot
                        if (mSelectTransportSlots != null) {
                            // The sync icons appear only when a transport slot is already chosen
                            // and both the day and the start and end times match it. The time
                            // comparison is case-sensitive. If no transport slot is chosen, the
                            // icons stay as they were.
                            if (transportDay == mSelectInstallDay &&
                                    slot.startTime.equals(mSelectTransportSlots?.startTime, false) && slot.endTime.equals(mSelectTransportSlots?.endTime, false)) { //配送安装在同一天的同一时间段，则配送安装时间同步的icon显示和默认状态赋值
                                (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.VISIBLE)
                                (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.VISIBLE)
                            } else {
                                (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.GONE)
                                (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.GONE)
                            }
                        }
                    }
                    // mJumpBuildFileParams and mDataFormat are both lateinit and must be set
                    // before a selected slot is reached.
                    val currentTime = stringToLong(date, mDataFormat).toString() //某一天的数据
                    val strings = SelectDayUtils.strParseToDate(currentTime, 1)
                    selectDate = SelectDayUtils.dateParseToWeekStr(strings)[0] + " " + (slot.label?:"")
                    // Only the first selected slot of a day is used.
                    break
                }
            }
        }
        // An empty result leaves the current time label unchanged.
        if (TextUtils.isEmpty(selectDate)) {
            return
        }
        if (showType == SELECT_TRANSPORT_TYPE) {
            (findViewById<View>(R.id.tv_create_file_give_time_select) as TextView).text = selectDate
        } else if (showType == SELECT_INSTALL_TYPE) {
            (findViewById<View>(R.id.tv_create_file_install_time_select) as TextView).text = selectDate
            (findViewById<View>(R.id.tv_order_file_no_install_cause) as TextView).text = selectDate
        }
    }

    /**
     * 初始化配送安装时间同步的icon显示和默认状态
     */
    private fun initSynchronizationView() {
        (findViewById<View>(R.id.iv_install_synchronization) as ImageView).setVisibility(View.GONE)
        (findViewById<View>(R.id.iv_transport_synchronization) as ImageView).setVisibility(View.GONE)
    }


    override fun setInstallTimeData(installInfo: InstallInfo) {
        if (installInfo.installOptions != null) { //判断返回的数据是否为null
            mInstallInfo = installInfo
            // No install option has been picked yet, so the install UI goes back to its initial
            // state. The install time row and submit stay disabled until a choice is made.
            if (mSelectInstallOptions == null) { //为空代表未点击过安装时间
                findViewById<View>(R.id.rl_create_file_install_type).setEnabled(true)
                (findViewById<View>(R.id.tv_create_file_install_type) as TextView).text = getString(R.string.creord_please_select)
                (findViewById<View>(R.id.iv_create_file_install_type_icon) as ImageView).setImageResource(R.drawable.creord_order_create_record_down_icon)
                (findViewById<View>(R.id.tv_create_file_install_time_select) as TextView).text = " "
                (findViewById<View>(R.id.tv_order_file_no_install_cause) as TextView).text = " "
                findViewById<View>(R.id.rl_create_file_install_time).setEnabled(false)
                setInstallTimeAvailable(false)
                (findViewById<View>(R.id.iv_create_file_install_time_select_icon) as ImageView).setImageResource(R.drawable.creord_order_create_record_cannot_icon)
                findViewById<View>(R.id.creord_button).setEnabled(false)
            }
            // The slot query runs only for the not-install code and only once a transport type is
            // known. Missing transport slot fields are sent as empty strings.
            if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallCode) { //不安装调该接口请求安装数据
                mInstallStartDate = installInfo.startDate
                val transportType = mTransportType
                if (transportType != null) {
                    presenter.queryInstallCanSelectSlots(mJumpBuildFileParams.itemId, mJumpBuildFileParams.businessType, mJumpBuildFileParams.customerType, mJumpBuildFileParams.customerId,
                            "2", transportType, transportSlots?.code ?: "", transportSlots?.startTime ?: "", transportSlots?.endTime ?: "", mInstallStartDate?:"", null, mSelectInstallCode,
                            mSource,mSellerBillId,null,mSelectedTimeType)
                }
            }
        }
    }

    /**
     * 获取配送时效
     */
    private val deliveryTimeEffective: Int
        get() {
            // The safe call guards only a null list. An index outside transportOptions throws, so
            // selectTransportOption must stay within range. When there is no data, the value falls
            // back to 30.
            val options = buildFileData?.transportInfo?.transportOptions?.get(selectTransportOption)
            if (options != null) {
                return options.effective
            }
            return 30
        }

    /**
     * 获取配送开始时间
     */
    private val deliveryStartDate: String?
        get() {
            val options = buildFileData?.transportInfo?.transportOptions?.get(selectTransportOption)
            if (options != null) {
                return options.calendarDate
            }
            return null
        }

    /**
     * 获取安装时效
     */
    private val installTimeEffective: Int?
        get() {
            // As above, selectInstallOption must be a valid index into installOptions. When there
            // is no data, the result is null.
            val options = mInstallInfo?.installOptions?.get(selectInstallOption)
            if (options != null) {
                return options.effective
            }
            return null
        }

    /**
     * 获取安装开始时间
     */
    private val installStartDate: String
        get() = mInstallInfo?.startDate ?: ""

}
