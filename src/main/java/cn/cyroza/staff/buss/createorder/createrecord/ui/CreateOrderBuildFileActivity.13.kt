package cn.cyroza.staff.buss.createorder.createrecord.ui

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.cyroza.staff.buss.base.select.callback.OnBackListener
import cn.cyroza.staff.buss.base.select.callback.OnOptionSelectListener
import cn.cyroza.staff.buss.base.select.ui.fragment.SelectOptionDialogFragment
import cn.cyroza.staff.buss.base.select.utils.SelectDayUtils
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.JumpBuildFileParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SlotsBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOptions
import cn.cyroza.staff.buss.createorder.createrecord.bean.TransportOptions
import cn.cyroza.staff.buss.createorder.createrecord.constant.BuildFileConstants
import cn.cyroza.staff.buss.createorder.createrecord.utils.StringFlagParser as CreateRecordHelper
import com.cyroza.mobile.frame.gutils.ListUtils
import com.cyroza.mobile.frame.lbs.LocationListener2
import com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
import java.util.Date

open class CreateOrderBuildFileActivity : BaseMvpActivity<CreateOrderBuildFileContact.IBuildFileView, CreateOrderBuildFilePresenter>(),
    View.OnClickListener, OnBackListener,
    CreateOrderBuildFileContact.IBuildFileView,
    LocationListener2,
    TagFlowLayout.OnTagClickListener {

  //代表交付经营方式
  private var mTransportType: String? = null

  var mSelectTransportSlots: SlotsBean? = null
  var mSelectInstallSlots: SlotsBean? = null

  var mSelectInstallOptions: InstallOptions? = null
  var mNotInstallTimeOption: List<TimeOptions>? = null

  var mSelectTransportOptions: TransportOptions? = null
  private var mSelectInstallDay: String? = null
  var mSelectInstallTimeOptions: TimeOptions? = null

  lateinit var mJumpBuildFileParams: JumpBuildFileParams

  /**
   * 货到选择的时间赋给给云能专用字段
   */
  var mYunNengSelectedData: String? = null

  /**
   * Index of the last chosen install option, used to preselect it when the dialog reopens.
   */
  private var selectInstallOption: Int = 0

  private var mDataFormat: String = ""
  private var mInstallInfo: InstallInfo? = null

  /**
   * 默认今天
   */
  private var transportDay: String? = Date().time.toString()
  var transportSlots: SlotsBean? = null
  private var installSlots: SlotsBean? = null

  private var noInstallReason: String = ""

  /**
   * 云能开始日期
   */
  var mYunNengStartDate: String? = null

  private var buildFileData: BuildFileResponse? = null




  /**
   * 交付时间
   * @param selectType 交付时间
   * @param startTime:时间字符串 long类型字符串
   */

  private fun showDeliveryDateDialog(selectType: Int, startTime: String) {
    // startTime must be a decimal epoch-millis string, since toLong() throws NumberFormatException
    // on anything else; transportDay keeps the raw millis and mYunNengStartDate keeps the
    // formatted text.
    transportDay = startTime
    mYunNengStartDate = longToString(startTime.toLong())
    //记录 交付当前选择的时间
    mYunNengSelectedData = mYunNengStartDate
    //此处 需要重置数据
    if (mSelectTransportOptions?.operateFlag != "1") {
      mSelectTransportSlots = null
      transportSlots = null
      mSelectInstallOptions = null
      if (mSelectTransportOptions?.operateFlag == "3") {
        findViewById<TextView>(R.id.tv_create_file_give_time_select).text = SelectDayUtils.formatWeekStr(mYunNengSelectedData ?: "")
      }
    }
    // Flag "1" fetches time slots for the picked day, formatted with mDataFormat; every other flag
    // goes straight to querying install times.
    if (mSelectTransportOptions?.operateFlag == "1") {
      if (!TextUtils.isEmpty(transportDay)) {
        deliveryRequestSlots(dateToString(Date(transportDay?.toLong() ?: 1L), mDataFormat), selectType)
      }
    } else {
      //此处请求安装
      if (mTransportType != null) {
        val deliveryStartDate = getDeliveryStartDate()
        // No install query is sent until a delivery start date is known.
        if (deliveryStartDate != null) {
          queryInstallTime(
              mTransportType,
              mJumpBuildFileParams.itemId,
              deliveryStartDate,
              mJumpBuildFileParams.businessType,
              mJumpBuildFileParams.customerType,
              mJumpBuildFileParams.customerId
          )
        }
      }
    }
  }

  /**
   * 不安装原因选择弹框
   */
  private fun showNoInstallTypeDialog() {
    val optionItems = arrayListOf<String>()
    optionItems.clear()
    // Without reasons loaded, no dialog is shown.
    mNotInstallTimeOption ?: return
    mNotInstallTimeOption?.let {
      for (options in it) {
        optionItems.add(options.date)
      }
    }
    val fragment = SelectOptionDialogFragment.newInstance(optionItems, 0, object : OnOptionSelectListener {
      override fun optionSelectItem(option: Int) {
        noInstallReason = optionItems[option]
        findViewById<TextView>(R.id.tv_order_file_no_install_cause).text = optionItems[option]
        // The chosen reason's date field is also stored as the install day.
        mSelectInstallDay = mNotInstallTimeOption?.get(option)?.date
        findViewById<Button>(R.id.creord_button).isEnabled = true
      }
    })
    fragment.show(supportFragmentManager, "NoInstall")

  }

  /**
   * 选择安装方式的弹框
   */

  private fun showInstallTypeDialog() {
    val list = arrayListOf<String>()
    list.clear()
    if (ListUtils.isEmpty(mInstallInfo?.installOptions)) return
    mInstallInfo?.installOptions?.forEach {
      list.add(it.label)
    }
    // Opens with the previously chosen option preselected.
    val fragment = SelectOptionDialogFragment.newInstance(list, selectInstallOption, object : OnOptionSelectListener {
      override fun optionSelectItem(option: Int) {
        mSelectType = "install"
        val installOptionSize = mInstallInfo?.installOptions?.size
        // Guards against an index beyond the current option list, which may have changed since the
        // dialog was built.
        if (installOptionSize != null && installOptionSize > option) {
          mSelectInstallOptions = mInstallInfo?.installOptions?.get(option)
          selectInstallOption = option
          mSelectInstallCode = mInstallInfo?.installOptions?.get(option)?.code
          // A non-"1" flag clears every install time choice so a stale time is not submitted with
          // the new option.
          if (mSelectInstallOptions?.operateFlag != "1") {
            installSlots = null
            mSelectInstallSlots = null
            mSelectInstallDay = null
            mSelectInstallTimeOptions = null
          }
          transitionInstallData(mSelectInstallOptions)
          if (BuildFileConstants.TRANSPORT_TYPE_PHONE_BOOKING == mSelectInstallCode) {
            setInstallTimeAvailable(false)
          } else if (BuildFileConstants.INSTALL_TYPE_NOT_INSTALL == mSelectInstallCode) {
            getNotInstallReasons()
            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
          } else if (BuildFileConstants.INSTALL_TYPE_INSTALL == mSelectInstallCode) {
            //安装与配送同步时沿用配送的时间
            if (CreateRecordHelper.isTrue(mSelectTransportSlots?.installSync)) {
              findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.VISIBLE
              findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.VISIBLE
              findViewById<TextView>(R.id.tv_create_file_install_time_select).text = findViewById<TextView>(R.id.tv_create_file_give_time_select).text.toString()
              mSelectInstallDay = transportDay
              // Only startTime and endTime of this placeholder slot are filled; the other fields
              // stay null.
              mSelectInstallSlots = SlotsBean(null, null, null, null, null, null, null, null, null, null, null, null)
              mSelectInstallSlots?.startTime = mSelectTransportSlots?.startTime ?: ""
              mSelectInstallSlots?.endTime = mSelectTransportSlots?.endTime ?: ""
              mSelectInstallTimeOptions = TimeOptions(null, "", "", "", "", "", "", "")
              // Falls back to the server's transport start date, then to "", when no date was
              // picked in this screen.
              mSelectInstallTimeOptions?.calendarDate = mYunNengStartDate ?: (buildFileData?.transportInfo?.startDate ?: "")
              findViewById<Button>(R.id.creord_button).isEnabled = true
            }
          } else {
            //除了上门安装，和不安装的其他安装时间
            findViewById<ImageView>(R.id.iv_transport_synchronization).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_install_synchronization).visibility = View.GONE
          }
        }
      }
    })
    fragment.show(supportFragmentManager, "installFragment")
  }

}
