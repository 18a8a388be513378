package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean
import cn.cyroza.staff.buss.base.select.bean.SelectedMonthBean
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnCancelListener
import cn.cyroza.staff.buss.base.select.callback.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.callback.OnTimeSelectClickListener
import cn.cyroza.staff.buss.base.select.ui.fragment.NewDeliveryDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.DeliveryMonthsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser as CreateRecordHelper
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.math.BigDecimal
import java.util.ArrayList

open class CreateOrderBuildFileActivity :
    BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener, OnBackListener, CreateOrderBuildFileContact.IBuildFileView, LocationListener2,
    TagFlowLayout.OnTagClickListener {
    // 选择时间
    /**
     * 选择时间弹窗控件
     */
    private var deliveryDialogFragment: NewDeliveryDialogFragment? = null
    /**
     * 当前选择类型    送货|安装
     */
    private var mCurrentSelectType = 0

    /**
     * 显示选择送货|安装时间弹窗
     *
     * @param timeSlotsBean 包含送货日期和安装日期的数据Model
     */
    private fun showTimeSelectDialog(
        timeSlotsBean: TimeOption,
        selectType: Int
    ) {
        // Each slot field is copied into the dialog's bean. A date whose slot list is null still
        // appears, with no slots.
        val selectTimeBeans = ArrayList<SelectTimeBean>()
        //时间选择
        //转成dialog所需要的bean
        for (options in timeSlotsBean.timeOptions) {
            val (slotsList, deliveryDate, deliveryWeek, code) = options
            val selectSlotsBeans = ArrayList<SelectSlotsBean>()
            if (slotsList != null) {
                for (slotsBean in slotsList) {
                    val selectSlotsBean = SelectSlotsBean(
                        slotsBean.label,
                        slotsBean.code,
                        slotsBean.selected,
                        slotsBean.enable,
                        slotsBean.timeType,
                        slotsBean.timeFee
                    )
                    selectSlotsBeans.add(selectSlotsBean)
                }
            }
            val selectTimeBean =
                SelectTimeBean(selectSlotsBeans, deliveryDate, deliveryWeek, code)
            selectTimeBeans.add(selectTimeBean)
        }

        // The dialog only sees the converted beans. mTimeList keeps the source options so the
        // click handler can map a picked date and label back to the original SlotsBean.
        mTimeList = timeSlotsBean.timeOptions
        var currentType = 0
        var title = "选择安装时间"
        // The dialog mode is 0 for install and 2 for transport. It becomes 1 only for transport
        // when accurate delivery is supported, the transport type is centralized distribution, and
        // mSource is "1".
        if (selectType == SELECT_TRANSPORT_TYPE) {
            currentType = 2
            title = "选择送货时间"
            if (mIsSupportAccurateDelivery && BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType && mSource == "1"
            ) {
                currentType = 1
            }
        } else if (selectType == SELECT_INSTALL_TYPE) {
            currentType = 0
            title = "选择安装时间"
        }
        // Picking a month re-queries transport slots for that month range. Without a delivery
        // start date nothing is requested.
        val onMouthChooseListener: (SelectedMonthBean) -> Unit = { monthBean ->
            //具体交付月份被选中时回调
            val data = getDeliveryStartDate()
            if (data != null) {
                // The start date is parsed with mDataFormat and passed on as a numeric string.
                val time = stringToLong(data, mDataFormat).toString()
                val param = DeliveryMonthsParams()
                param.monthCode = monthBean.monthCode
                param.endCode = monthBean.endCode
                refreshSlotsData(SELECT_TRANSPORT_TYPE, time, param)
            }
        }
        deliveryDialogFragment = NewDeliveryDialogFragment.newInstance(
            currentType,
            object : OnTimeSelectClickListener {
                override fun onTimeSelectClick(
                    selectTimeOptionsBean: SelectTimeBean,
                    slotsBean: SelectSlotsBean
                ) {
                    // An empty date or slot label means nothing usable was picked. The state is
                    // rolled back the same way as on cancel, and the method returns before any
                    // view is touched.
                    if (TextUtils.isEmpty(selectTimeOptionsBean.date)
                        || TextUtils.isEmpty(selectTimeOptionsBean.date)
                        || TextUtils.isEmpty(slotsBean.label)
                    ) {
                        mIsChangeTabRequest = false
                        mIsShowSlotsDialog = false
                        //暂无可选时间选项或初次进入，取消(返回key)
                        if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {
                            // The rollback is keyed on mCurrentSelectType, while the accept branch
                            // below is keyed on the selectType argument.
                            transportDay = transportDayOld
                            mYunNengStartDate = mYunNengStartDateOld
                            mYunNengSelectedData = mYunNengSelectedDataOld
                            // An empty saved time type leaves the current mSelectedTimeType as it
                            // is.
                            if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                                mSelectedTimeType = mSelectedTimeTypeOld
                            }
                        }
                        if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                            mSelectInstallDay = mSelectInstallDayOld
                        }
                        return
                    }
                    if (selectType == SELECT_TRANSPORT_TYPE) {
                        mIsShowSlotsDialog = false
                        mIsChangeTabRequest = false
                        mYunNengSelectedData = selectTimeOptionsBean.date
                        setMSelectTransportData(selectTimeOptionsBean.date)
                        // The "Old" snapshots are taken only after a transport pick is accepted,
                        // so a later cancel or empty pick restores this choice rather than an
                        // earlier one.
                        mSelectedTimeTypeOld = mSelectedTimeType
                        transportDayOld = transportDay
                        mYunNengStartDateOld = mYunNengStartDate
                        mYunNengSelectedDataOld = mYunNengSelectedData

                        //根据送货日期查询安装时间
                        val transportType = mTransportType
                        if (transportType != null) {
                            queryInstallTime(
                                transportType,
                                mJumpBuildFileParams.itemId,
                                selectTimeOptionsBean.date,
                                mJumpBuildFileParams.businessType,
                                mJumpBuildFileParams.customerType,
                                mJumpBuildFileParams.customerId
                            )
                        }

                        // The selected transport slot is found by matching both date and label
                        // against mTimeList. If several slots match, the last one wins.
                        for (options in mTimeList) {
                            val (timeSlots, date) = options
                            if (date == selectTimeOptionsBean.date && timeSlots != null) {
                                for (slot in timeSlots) {
                                    if (slot.label == slotsBean.label) {
                                        setTransportSlots(slot)
                                        mSelectTransportSlots = slot
                                    }
                                }
                            }
                        }
                        transportDay = selectTimeOptionsBean.date
                        // On the "1" tab the fee is timeFee times goodsNum, rounded half up to two
                        // places. For example, 2.5 × 3 gives "7.50".
                        if (mSelectedTimeType == "1") {

                            // 准时达标签选中
                            val feeEscape: String = BigDecimal(slotsBean.timeFee).multiply(BigDecimal(mJumpBuildFileParams.goodsNum)).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                            val transportMoney: TextView = findViewById(R.id.record_accurate_express_money_tv)
                            transportMoney.visibility = View.VISIBLE
                            transportMoney.text = String.format("准时达：+运费%s元", feeEscape)
                            if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) showPickTips()
                        } else {
                            val transportMoney: TextView = findViewById(R.id.record_accurate_express_money_tv)
                            transportMoney.visibility = View.GONE
                            if (BuildFileConstants.CENTRALIZED_DISTRIBUTION == mTransportType) showPickTips(!mSelectTransportOptions?.deliveryDesc.isNullOrEmpty(),
                                false,
                                R.drawable.bu_icon_time,
                                mSelectTransportOptions?.deliveryDesc
                            )
                        }
                        findViewById<TextView>(R.id.tv_create_file_give_time_select).text =
                            SelectDayUtils.formatWeekStr(
                                stringToLong(
                                    selectTimeOptionsBean.date,
                                    mDataFormat
                                ).toString()
                            ).toString() + " " + slotsBean.label
                        //送货时间改变，需要请求安装时间
                        setInstallTypeAvailable(true)
                        setInstallTimeAvailable(false)
                        findViewById<TextView>(R.id.tv_order_file_no_install_cause).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_create_file_install_time_select).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_create_file_install_type).isEnabled = true
                        findViewById<ImageView>(R.id.iv_create_file_install_type_icon).setImageResource(R.drawable.creord_order_create_record_down_icon)
                        findViewById<Button>(R.id.creord_button).isEnabled = false
                    } else {
                        val installTime =
                            ArrayList<TimeOptions>()
                        // mTimeList here holds the options this dialog was opened with, so the
                        // lookup runs over install options.
                        for (options in mTimeList) {
                            val date = options.date
                            if (date == selectTimeOptionsBean.date) {
                                installTime.add(options)
                            }
                        }
                        val slotsBeanList =
                            ArrayList<SlotsBean>()
                        for (option in installTime) {
                            val slots = option.slots!!
                            slotsBeanList.addAll(slots)
                        }
                        val installTimeSlots =
                            ArrayList<SlotsBean>()
                        for (slot in slotsBeanList) {
                            if (slot.label == slotsBean.label) {
                                installTimeSlots.add(slot)
                            }
                        }
                        // The last slot with a matching label wins. If none matches, installSlots
                        // and mSelectInstallSlots keep their previous values.
                        for (timeSlot in installTimeSlots) {
                            installSlots = timeSlot
                            mSelectInstallSlots = installSlots //安装详情内得安装时间得对象
                        }
                        mSelectInstallDay = selectTimeOptionsBean.date
                        val selectInstallTimeOptions = mSelectInstallTimeOptions
                        if (selectInstallTimeOptions != null) {
                            selectInstallTimeOptions.date = selectTimeOptionsBean.date //安装详情对象得日期
                        }
                        //判断安装抄送，同步lable
                        mSelectInstallDayOld = mSelectInstallDay
                        // The sync icons appear only when the transport slot has installSync set,
                        // the install type is INSTALL_TYPE_INSTALL, and the date, start time and
                        // end time all match. The transport date falls back to the slot's own data
                        // when mYunNengSelectedData is null.
                        if (CreateRecordHelper.isTrue(mSelectTransportSlots?.installSync) && BuildFileConstants.INSTALL_TYPE_INSTALL == mSelectInstallCode) {
                            val yunNengSelectedData = if ((mSelectTransportSlots != null)) {
                                mYunNengSelectedData ?: mSelectTransportSlots?.data
                            } else null
                            if (yunNengSelectedData == mSelectInstallDay && mSelectTransportSlots?.startTime == mSelectInstallSlots?.startTime && mSelectTransportSlots?.endTime == mSelectInstallSlots?.endTime
                            ) {
                                //同步送货安装时间
                                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.VISIBLE
                            } else {
                                findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                            }
                        } else {
                            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
                            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.tv_create_file_install_time_select).text =
                            SelectDayUtils.formatWeekStr(
                                stringToLong(
                                    selectTimeOptionsBean.date,
                                    mDataFormat
                                ).toString()
                            ).toString() + " " + slotsBean.label //安装时间显示
                        // Submitting is allowed again only once an install slot is chosen, which
                        // pairs with the disable in the transport branch.
                        findViewById<Button>(R.id.creord_button).isEnabled = true
                    }
                }
            },
            selectTimeBeans,
            title,
            timeSlotsBean.deliveryDesc,
            timeSlotsBean.deliveryMonths,
            onMouthChooseListener
        )
        // A tab switch marks the following slot refresh as tab-driven. Tab 0 maps to time type "0"
        // and tab 1 to "1". Any other position only sets the flag.
        deliveryDialogFragment?.setTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mIsChangeTabRequest = true
                if (position == 0) {
                    //切换左侧标签
                    mSelectedTimeType = "0"
                    //切换tab更换为普通时间选择
                    val data = getDeliveryStartDate()
                    // Without a delivery start date the tab changes but the slots are not
                    // reloaded.
                    if (data != null) {
                        val time = stringToLong(data, mDataFormat).toString()
                        refreshSlotsData(SELECT_TRANSPORT_TYPE, time)
                    }
                }
                if (position == 1) {
                    //切换右侧标签
                    mSelectedTimeType = "1"
                    //切换tab更换为准时达时间选择
                    val data = getDeliveryStartDate()
                    if (data != null) {
                        val time = stringToLong(data, mDataFormat).toString()
                        refreshSlotsData(SELECT_TRANSPORT_TYPE, time)
                    }
                }
            }
        })
        deliveryDialogFragment?.setOnBackListener(this)
        // Cancel clears both flags and restores the saved transport or install values, as the
        // empty-selection path does.
        deliveryDialogFragment?.setCancelListener(object : OnCancelListener {
            override fun onCancelCallBack() {
                mIsShowSlotsDialog = false
                mIsChangeTabRequest = false
                //安装送货
                //需要重置回退
                if (mCurrentSelectType == SELECT_TRANSPORT_TYPE) {
                    transportDay = transportDayOld
                    mYunNengStartDate = mYunNengStartDateOld
                    mYunNengSelectedData = mYunNengSelectedDataOld
                    if (!TextUtils.isEmpty(mSelectedTimeTypeOld)) {
                        mSelectedTimeType = mSelectedTimeTypeOld
                    }
                }
                if (mCurrentSelectType == SELECT_INSTALL_TYPE) {
                    mSelectInstallDay = mSelectInstallDayOld
                }
            }
        })
        // The default tab follows the same mapping as the tab listener: type "1" opens tab 1, and
        // anything else opens tab 0.
        val locatedIndex = if (mSelectedTimeType == "1") 1 else 0
        deliveryDialogFragment?.setDefaultTab(locatedIndex)
        deliveryDialogFragment?.show(this.supportFragmentManager, "giveFragment")
        // The flag is set only after show is called. It is cleared by cancel, by the
        // empty-selection path and by a transport pick.
        mIsShowSlotsDialog = true
    }
}
